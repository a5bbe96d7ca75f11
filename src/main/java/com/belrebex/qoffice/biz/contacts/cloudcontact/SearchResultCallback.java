package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.text.Editable;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.CloudContactVo;

import java.util.List;

class SearchResultCallback extends ContextApiCallback {

    final SearchTextWatcher watcher;
    /**
     * This keeps the live Editable, so results are only shown while its text still matches
     * the key captured when the search started.
     */
    final Editable query;
    private final String key;

    SearchResultCallback(SearchTextWatcher searchtextwatcher, Context context, Editable editable) {
        super(context);
        watcher = searchtextwatcher;
        query = editable;
        key = editable.toString();
    }

    public void onDataSuccess(Object obj) {
        onSearchResults((List<CloudContactVo>) obj);
    }

    public void onSearchResults(List<CloudContactVo> searchresults) {
        if (!key.equals(query.toString())) {
            return;
        }
        watcher.activity.showSearchResult(searchresults, key);
    }
}
