/*
 * Handles the second load started by CloudContactsLoadCallback: it closes the progress dialog,
 * replaces the activity's contacts with the reply, rebuilds the section indexer, reattaches the
 * existing adapter and shows or hides the confirm button and search bar by whether any contacts
 * came back. A failed request only closes the progress dialog after the base handling.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;
import com.belrebex.uban.R;

import java.util.List;

class UserPhoneDataLoadCallback extends ContextApiCallback{

    final CloudContactsLoadCallback parent;

    UserPhoneDataLoadCallback(CloudContactsLoadCallback cloudcontactsloadcallback, Context context) {
        super(context);
        parent = cloudcontactsloadcallback;
    }
    @Override
    public void onDataSuccess(Object obj) {
        showLoadedContacts((List<CloudContactVo>) obj);
    }

    public void showLoadedContacts(List<CloudContactVo> contacts){

        parent.activity.hideProgressDialog();
        parent.activity.showToast(parent.activity.getString(R.string.cloud_contact_load_success));
        // Cleared and refilled in place, so the adapter created by CloudContactsLoadCallback still
        // points at this same list.
        parent.activity.allContacts.clear();
        parent.activity.allContacts.addAll(contacts);

        // The indexer is rebuilt because its section indexes are computed from the new list
        // contents.
        ListSectionIndexer listsectionindexer = new ListSectionIndexer(
                parent.activity.allContacts, parent.activity.getSectionIndexes(parent.activity.allContacts));
        parent.activity.mAdapter.setDataListener(listsectionindexer);

        parent.activity.contactsListView.setAdapter(parent.activity.mAdapter);

        if(parent.activity.allContacts.size() == 0){
            parent.activity.confirmButton.setVisibility(View.GONE);
            parent.activity.searchLayout.setVisibility(View.GONE);
            parent.activity.searchDivider.setVisibility(View.GONE);
        }else{
            parent.activity.confirmButton.setVisibility(View.VISIBLE);
            parent.activity.searchLayout.setVisibility(View.VISIBLE);
            parent.activity.searchDivider.setVisibility(View.VISIBLE);
        }

        // This runs after the branch above, so the confirm button ends up matching the list state.
        parent.activity.confirmButton.setVisibility(parent.activity.allContacts.isEmpty() ? View.GONE : View.VISIBLE);
    }
    @Override
    public void onException(int i, String s) {
        // The base handler runs first, then the dialog is closed so it does not stay up after an
        // error.
        super.onException(i, s);
        parent.activity.hideProgressDialog();
    }
}
