/*
 * Passes search results for a keyword to the select-card fragment, which shows them together with
 * the keyword that produced them.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.contacts.search.SearchItem;

import java.util.List;

class SearchResultCallback extends ContextApiCallback {

    final RolodexSelectFragment fragment;
    /**
     * Keyword captured when the search started, so results are shown with the query they answer
     * even if the field has since changed.
     */
    final String keyword;

    SearchResultCallback(RolodexSelectFragment fragment, Context context, String keyword) {
        super(context);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onDataSuccess(Object data) {
        List<SearchItem> mDatas = (List<SearchItem>) data;
        onSearchResult(mDatas);
    }

    public void onSearchResult(List<SearchItem> mDatas) {
        fragment.showResults(mDatas, keyword);
    }
}
