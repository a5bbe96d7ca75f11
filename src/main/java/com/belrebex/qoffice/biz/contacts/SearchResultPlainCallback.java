/*
 * Passes a search reply straight to showSearchResult without adding UserVo objects, but only while
 * its keyword is current.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class SearchResultPlainCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  SearchResultPlainCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyPlainSearchResult((List<ContactSearchResult>) data);
  }

  public void applyPlainSearchResult(List<ContactSearchResult> results) {
    // Stale replies are skipped: the keyword must equal the search box text exactly, so an extra
    // space counts as a different query.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
