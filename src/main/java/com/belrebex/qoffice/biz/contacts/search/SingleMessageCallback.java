/*
 * Delivers a successful API result to SearchActivity.showResults with the keyword fixed at
 * construction, so the shown list matches the query it answered.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

import java.util.List;

class SingleMessageCallback extends ContextApiCallback {
    final SearchActivity activity;
    final String keyword;

    SingleMessageCallback(SearchActivity searchActivity, Context context, String keyword) {
        super(context);
        activity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    public void onDataSuccess(Object obj) {
        // A payload that is not a List throws ClassCastException here.
        showResults((List<ContactSearchResult>) obj);
    }

    public void showResults(List<ContactSearchResult> list) {
        activity.showResults(list, keyword);
    }
}
