/*
 * Takes a friend search reply, gives each result a UserVo built from its friend record, and shows
 * the list if the keyword is still current.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class FriendSearchResultCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  FriendSearchResultCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyFriendSearchResult((List<ContactSearchResult>) data);
  }

  public void applyFriendSearchResult(List<ContactSearchResult> results) {
    // The reply is ignored once the search box text differs from this task's keyword, so a late
    // answer to an earlier query does not replace what is on screen.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      // Null or empty lists skip the conversion, but showSearchResult is still called so the empty
      // state can be shown.
      if (results != null && results.size() > 0) {
                for (ContactSearchResult result : results) {
                    result.userVo = new UserVo().setFromFriend(result.friend);
                }
            }
            holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
