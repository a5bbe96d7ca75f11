/*
 * Shows a contact search reply as it is, provided the search box still holds the keyword this task
 * searched for.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class SearchResultCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  SearchResultCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applySearchResult((List<ContactSearchResult>) data);
  }

  public void applySearchResult(List<ContactSearchResult> results) {
    // The text comparison discards replies that come back after the user changed the query,
    // keeping stale results off screen.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
