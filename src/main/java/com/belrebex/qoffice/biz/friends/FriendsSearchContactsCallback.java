/*
 * Turns a search response into rows for the friends search list. It keeps each result's contact,
 * puts a null header slot first, hands the list to the activity's adapter, and shows or hides the
 * empty view.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

class FriendsSearchContactsCallback extends ContextApiCallback {
    final FriendsSearchActivity activity;

    FriendsSearchContactsCallback(FriendsSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        // Unchecked cast: the response must be a List of ContactSearchResult, or reading its
        // elements throws ClassCastException.
        showSearchResults((List<ContactSearchResult>) object);
    }

    public void showSearchResults(List<ContactSearchResult> object) {
        ArrayList<Contacts> list = new ArrayList<Contacts>();
        for (int i = 0; i < object.size(); i++)
        {
            ContactSearchResult searchResult = (ContactSearchResult) object.get(i);
            // Results that carry no contact add no row.
            if (searchResult.contact != null)
            {
                Contacts contacts = searchResult.contact;
                list.add(contacts);
            }
        }
        // leading null entry is the list header
        list.add(0, null);
        activity.searchAdapter.setContacts(list);
        // A size of 1 means only the header slot remains. Example: three results, two of them with
        // contacts, give [null, c1, c2], size 3, so the empty view is hidden.
        if (list.size() == 1)
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else
        {
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
