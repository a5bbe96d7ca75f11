/*
 * Shows an updated search reply as it is, provided the search box still holds this task's keyword.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

class SearchResultUpdateCallback extends ContextApiCallback {
  final SelectPersonActivity.SearchTask holder;

  SearchResultUpdateCallback(SelectPersonActivity.SearchTask holder, Context context) {
    super(context);
    this.holder = holder;
  }

  @Override public void onDataSuccess(Object data) {
    applyUpdatedSearchResult((List<ContactSearchResult>) data);
  }

  public void applyUpdatedSearchResult(List<ContactSearchResult> results) {
    // The keyword check keeps results of an outdated query from replacing what the user is now
    // searching for.
    if (holder.keyword.equals(holder.activity.searchEdit.getText().toString())) {
      holder.activity.showSearchResult(results, holder.keyword, holder.searchMode);
    }
  }
}
