/*
 * Applies a refreshed search reply to the select-person screen without changing it, as long as the
 * keyword still matches.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class SearchResultRefreshCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  SearchResultRefreshCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyRefreshedSearchResult((List<ContactSearchResult>) data);
  }

  public void applyRefreshedSearchResult(List<ContactSearchResult> results) {
    // If the user typed since this search started, the reply is ignored so it cannot replace
    // results for the newer text.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
