/*
 * API callback that saves the received frequent-department version in PreferenceStore, using the
 * same key and steps as OrgStructFrequVersionCallback.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;

class OrgStructFrequVersionSaver extends ContextApiCallback<Long> {

    final OrgStructActivity activity;

    OrgStructFrequVersionSaver(OrgStructActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Long version) {
        saveFrequDepartmentVersion(version);
    }

    public void saveFrequDepartmentVersion(Long version) {

        long local_version = PreferenceStore.getInstance().getLong("frequDepartment_version", 0L);

        // For example, stored 3 and received 5 writes 5, while receiving 3 again leaves the store
        // unchanged.
        if (local_version != version) {
            PreferenceStore.getInstance().putLong("frequDepartment_version", version);
        }
    }
}
