/*
 * Takes a contact search reply, attaches a UserVo built from each result's contact, and shows the
 * list, unless the user has since typed something else.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class ContactsSearchResultCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  ContactsSearchResultCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyContactsSearchResult((List<ContactSearchResult>) data);
  }

  public void applyContactsSearchResult(List<ContactSearchResult> results) {
    // Replies can arrive out of order. A reply is applied only while the search box still holds
    // exactly the keyword this task searched for, so an older search cannot overwrite newer
    // results.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      // A null or empty list skips the conversion but is still passed to showSearchResult, so the
      // screen can show that nothing matched.
      if (results != null && results.size() > 0) {
                for (ContactSearchResult result : results) {
                    result.userVo = new UserVo().setFromContacts(result.contact);
                }
            }
            holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
