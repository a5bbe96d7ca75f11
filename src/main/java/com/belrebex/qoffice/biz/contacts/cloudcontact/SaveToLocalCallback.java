/*
 * Shows the result of saving cloud contacts to the device as a toast, choosing the success or
 * failure message from the Boolean reply.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class SaveToLocalCallback extends ContextApiCallback {

    final CloudAddressBookActivity activity;

    public void onDataSuccess(Object obj) {
        onSaveResult((Boolean) obj);
    }

    public void onSaveResult(Boolean saveresult) {
        // The Boolean is unboxed in this condition, so the reply must be a non-null Boolean.
        if (saveresult)
            activity.showToast(activity.getString(R.string.save_to_local_success));
        else
            activity.showToast(activity.getString(R.string.save_to_local_failed));
    }

    SaveToLocalCallback(CloudAddressBookActivity cloudaddressbookactivity, Context context) {
        super(context);
        activity = cloudaddressbookactivity;
    }
}
