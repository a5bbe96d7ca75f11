/*
 * Mutable holder for one search section's result list, result count, and loading and finished
 * flags, with plain accessors. The fields default to null, 0 and false, and nothing ties
 * resultCount to the size of the list.
 */
package com.belrebex.qoffice.biz.contacts.search;

import java.util.List;

public class SearchResultState {
    private boolean finished;
    private boolean loading;
    private List<ContactSearchResult> results;
    private int resultCount;

    public List<ContactSearchResult> getResults() {
        return results;
    }

    public void setResults(List<ContactSearchResult> list) {
        results = list;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int i) {
        resultCount = i;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean flag) {
        loading = flag;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean flag) {
        finished = flag;
    }
}
