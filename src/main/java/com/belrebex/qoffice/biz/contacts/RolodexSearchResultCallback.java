/*
 * Takes a rolodex search reply, attaches a UserVo built from each result's sortKey, and shows the
 * list if the keyword is unchanged.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class RolodexSearchResultCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  RolodexSearchResultCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyRolodexSearchResult((List<ContactSearchResult>) data);
  }

  public void applyRolodexSearchResult(List<ContactSearchResult> results) {
    // A reply for a keyword that no longer matches the search box is dropped, so only the latest
    // query's results reach the screen.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      // Null or empty replies skip the conversion but still reach showSearchResult, so the empty
      // state is shown.
      if (results != null && results.size() > 0) {
                for (ContactSearchResult result : results) {
                    result.userVo = new UserVo().setFromRolodex(result.sortKey);
                }
            }
            holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
