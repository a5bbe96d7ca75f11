/*
 * Orders vote options by vote count, highest first.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import com.belrebex.framework.service.vote.model.Option;

import java.util.Comparator;

class VoteCountComparator implements Comparator {
    final VoteDetailAdapter adapter;

    VoteCountComparator(final VoteDetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    @Override public int compare(Object lhs, Object rhs) {
        return compareCounts((Option) lhs, (Option) rhs);
    }

    public int compareCounts(Option o1, Option o2) {
        // The result is descending: o1 with 5 votes and o2 with 8 gives 3, so o1 sorts after o2.
        return o2.counts - o1.counts;
    }
}
