/*
 * Asks the adapter's listener for more messages when the load-more footer is tapped, and ignores
 * taps while the adapter's loadingMore flag is set, so tapping again during a load sends no second
 * request.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final MailListAdapter adapter;

    LoadMoreClickListener(MailListAdapter mailListAdapter) {
        adapter = mailListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && !adapter.loadingMore) {
            adapter.listener.onLoadMoreClicked();
        }
    }
}
