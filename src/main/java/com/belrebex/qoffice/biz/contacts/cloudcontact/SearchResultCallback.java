package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.text.Editable;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.List;

class SearchResultCallback extends ContextApiCallback {

    final SearchTextWatcher watcher;
    /**
     * This keeps the live Editable, so the key shown with the results is the text at the time
     * results arrive, not at the time the search started.
     */
    final Editable query;

    SearchResultCallback(SearchTextWatcher searchtextwatcher, Context context, Editable editable) {
        super(context);
        watcher = searchtextwatcher;
        query = editable;
    }

    public void onDataSuccess(Object obj) {
        onSearchResults((List<CloudContactVo>) obj);
    }

    public void onSearchResults(List<CloudContactVo> searchresults) {
        watcher.activity.showSearchResult(searchresults, query.toString());
    }
}
