/*
 * Orders vote options so that those whose ids appear in the given selected-id list come before the
 * rest.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import com.belrebex.framework.service.vote.model.Option;

import java.util.Comparator;
import java.util.List;

class SelectedFirstComparator implements Comparator {
    final List selectedIds;
    final VoteDetailAdapter adapter;

    SelectedFirstComparator(final VoteDetailAdapter detailAdapter, List list) {
        adapter = detailAdapter;
        selectedIds = list;
    }

    @Override public int compare(Object lhs, Object rhs) {
        return compareSelected((Option) lhs, (Option) rhs);
    }

    public int compareSelected(Option o1, Option o2) {
        if (selectedIds.contains(o1.getOptionId()) && !selectedIds.contains(o2.getOptionId()))
        {
            return -1;
        } else if (!selectedIds.contains(o1.getOptionId()) && selectedIds.contains(o2.getOptionId())) {
            return 1;
        } else {
            // Both selected or both unselected compare equal, so a stable sort such as
            // Collections.sort keeps their existing order within each group.
            return 0;
        }
    }
}
