/*
 * Stores the frequent-department version returned by the server in preferences under
 * frequDepartment_version.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;

class FrequentDepartmentVersionCallback extends ContextApiCallback<Long> {
    final ContactsFragment contactsFragment;

    FrequentDepartmentVersionCallback(ContactsFragment fragment, Context context) {
        super(context);
        contactsFragment = fragment;
    }

    @Override
    public void onDataSuccess(Long data) {
        long version = PreferenceStore.getInstance().getLong("frequDepartment_version", 0L);
        // The stored value, which defaults to 0 when absent, is rewritten only when it differs:
        // stored 5 and received 7 writes 7. A null Long would fail on unboxing.
        if (version != data.longValue())
            PreferenceStore.getInstance().putLong("frequDepartment_version", data.longValue());
    }
}
