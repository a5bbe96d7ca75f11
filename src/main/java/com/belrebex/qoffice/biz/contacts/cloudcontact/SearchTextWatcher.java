/*
 * Drives search on the cloud address book: each edit of the search field either starts an
 * asynchronous search over all loaded contacts or, when the field is cleared, restores the full
 * list. Results come back through SearchResultCallback, which is given the live Editable so it can
 * compare against the current text.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.framework.service.ServiceManager;

class SearchTextWatcher implements TextWatcher{

    SearchTextWatcher(CloudAddressBookActivity addresslistactivity) {
        activity = addresslistactivity;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void afterTextChanged(Editable editable) {
        // With no contacts loaded, typing changes nothing on screen.
        if (activity.allContacts == null || activity.allContacts.size() == 0) {
            return;
        }

        // Non-empty text hides the clear button and turns on search mode; the list contents change
        // only when the search reply is shown.
        if (editable.length() > 0) {
            activity.deleteImage.setVisibility(View.VISIBLE);
            activity.contactsListView.setSearchMode(true);
            ServiceManager.getInstance().getSearchManager().searchCloudContact(
                    editable.toString(), activity.allContacts,  new SearchResultCallback(this,activity,editable));
            activity.clearButtonLayout.setVisibility(View.GONE);
        } else {
            activity.contactsListView.setSearchMode(false);
            // Restores the full list and drops the highlight key before redrawing, so no stale
            // highlight remains.
            activity.mAdapter.setItems(activity.allContacts);
            activity.mAdapter.setSearchKey("");
            activity.mAdapter.notifyDataSetChanged();
            activity.deleteImage.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            activity.clearButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    final CloudAddressBookActivity activity;
}
