/*
 * Follows the same flow as the contacts search callback, but each row comes from the result's
 * matched contact, converted with toContacts. A null header is then prepended, the search
 * activity's adapter is updated, and its empty view is shown or hidden.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

class FriendsSearchMatchedCallback extends ContextApiCallback {
    final FriendsSearchActivity activity;

    FriendsSearchMatchedCallback(FriendsSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        // The response must be a List of ContactSearchResult; anything else fails the unchecked
        // cast.
        showMatchedResults((List<ContactSearchResult>) object);
    }

    public void showMatchedResults(List<ContactSearchResult> object) {
        ArrayList<Contacts> list = new ArrayList<Contacts>();
        for (int i = 0; i < object.size(); i++)
        {
            ContactSearchResult searchResult = (ContactSearchResult) object.get(i);
            // Results with no matched contact add no row.
            if (searchResult.matchedContact != null)
            {
                ContactsMatchedVo matchedVo = searchResult.matchedContact;
                list.add(matchedVo.toContacts());
            }
        }
        // leading null entry is the list header
        list.add(0, null);
        activity.searchAdapter.setContacts(list);
        // If only the null header is left, nothing matched. For example, two results with no
        // matched contact give [null], size 1, and the empty view is shown.
        if (list.size() == 1)
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else
        {
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
