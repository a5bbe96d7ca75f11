/*
 * Delivers a finished keyword search to SearchActivity.showResults. It pairs the results with the
 * keyword given at construction, so each result list is shown with the keyword that produced it.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

import java.util.List;

class KeywordSearchCallback extends ContextApiCallback {
    final SearchActivity activity;
    final String keyword;

    KeywordSearchCallback(SearchActivity activity, Context context, String keyword) {
        super(context);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The unchecked cast assumes the API returns a List of ContactSearchResult.
        deliverResults((List<ContactSearchResult>) data);
    }

    public void deliverResults(List<ContactSearchResult> results) {
        activity.showResults(results, keyword);
    }
}
