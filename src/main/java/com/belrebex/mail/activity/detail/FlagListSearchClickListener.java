/*
 * Debounced listener that MailFlagListActivity$$ViewBinder puts on the action_search view. An
 * accepted click calls goSearch, which does nothing when the screen lists every account.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that opens search on the flagged-mail list screen.
 */
class FlagListSearchClickListener extends DebouncingOnClickListener {
    final MailFlagListActivity$$ViewBinder binder;
    final MailFlagListActivity activity;

    FlagListSearchClickListener(MailFlagListActivity$$ViewBinder binder, MailFlagListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.goSearch();
    }
}
