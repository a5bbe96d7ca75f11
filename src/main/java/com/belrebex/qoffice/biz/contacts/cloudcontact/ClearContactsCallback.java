/*
 * Handles the success reply of the delete-all request started by ClearContactsConfirmListener: it
 * empties the activity's contact and selection lists, refreshes the list, hides the confirm button
 * and search bar, and shows a toast.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class ClearContactsCallback extends ContextApiCallback {

    final ClearContactsConfirmListener parent;

    @Override
    public void onDataSuccess(Object obj) {
        onClearSuccess((Void) (obj));
    }

    public void onClearSuccess(Void void1) {
        // The adapter is notified only after both lists are emptied, so the redraw sees no
        // contacts and no checked items.
        parent.activity.allContacts.clear();
        parent.activity.selectedContacts.clear();
        parent.activity.mAdapter.notifyDataSetChanged();

        parent.activity.confirmButton.setVisibility(View.GONE);
        parent.activity.searchLayout.setVisibility(View.GONE);
        parent.activity.searchDivider.setVisibility(View.GONE);

        parent.activity.showToast(parent.activity.getString(R.string.clear_cloud_phone));
    }

    ClearContactsCallback(ClearContactsConfirmListener clearContactsConfirmListener, Context context) {
        super(context);
        parent = clearContactsConfirmListener;
    }
}
