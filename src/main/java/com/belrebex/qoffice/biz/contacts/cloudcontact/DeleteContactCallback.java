/*
 * Handles a successful single-contact delete: it removes the contact from the activity's list,
 * refreshes the adapter and shows a toast.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class DeleteContactCallback extends ContextApiCallback {

    final CloudAddressBookActivity activity;
    final int position;

    @Override
    public void onDataSuccess(Object obj) {
        onDeleteSuccess((Void) obj);
    }

    public void onDeleteSuccess(Void void1) {
        // The item is looked up by the position captured when the request was made, so the list
        // must not have shifted before the reply arrives.
        activity.allContacts.remove(activity.mAdapter.getContactAt(position));
        activity.mAdapter.notifyDataSetChanged();
        activity.showToast(activity.getString(R.string.delete_success));
    }

    DeleteContactCallback(CloudAddressBookActivity cloudaddressbookactivity, Context context, int i) {
        super(context);
        activity = cloudaddressbookactivity;
        position = i;
    }
}
