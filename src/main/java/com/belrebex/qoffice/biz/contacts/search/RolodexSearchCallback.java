/*
 * Receives the result of a contact search request and hands the result list to
 * SearchActivity.showResults. The list goes together with the keyword that produced it.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

import java.util.List;

/**
 * Behaves the same as KeywordSearchCallback; it passes results and keyword on to the same activity
 * method.
 */
class RolodexSearchCallback extends ContextApiCallback {
    final SearchActivity activity;
    /**
     * Captured when the callback is created, so showResults gets the keyword this response belongs
     * to rather than whatever is typed when it arrives.
     */
    final String keyword;

    RolodexSearchCallback(SearchActivity activity, Context context, String keyword) {
        super(context);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onDataSuccess(Object data) {
        // An unchecked cast: a wrong payload type fails only later, when the activity reads the
        // list.
        deliverResults((List<ContactSearchResult>) data);
    }

    public void deliverResults(List<ContactSearchResult> results) {
        activity.showResults(results, keyword);
    }
}
