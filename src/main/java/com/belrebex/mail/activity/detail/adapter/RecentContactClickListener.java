/*
 * Handles a tap on a recent contact row by looking up the stored position in the adapter's current
 * list and passing that result to the adapter's listener.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;

class RecentContactClickListener implements View.OnClickListener {
    final RecentContactAdapter adapter;
    final int position;

    RecentContactClickListener(RecentContactAdapter recentContactAdapter, int position) {
        adapter = recentContactAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onClick(adapter.contacts.get(position));
    }
}
