/*
 * Filter handed out by RecentContactAdapter: performFiltering returns a new FilterResults with
 * nothing set and publishResults does nothing, so running it leaves the adapter's contacts as they
 * are.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.widget.Filter;

class ContactFilter extends Filter {
    final RecentContactAdapter adapter;

    ContactFilter(RecentContactAdapter recentContactAdapter) {
        adapter = recentContactAdapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSeq) {
        Filter.FilterResults results = new Filter.FilterResults();
        return results;
    }

    @Override
    protected void publishResults(CharSequence charseq, Filter.FilterResults results) {
    }
}
