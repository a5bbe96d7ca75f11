/*
 * Set by MailFlagListActivity$$ViewBinder on the switching_account toggle. A click calls goShow,
 * which only unchecks that toggle; onCreate hides the toggle.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls goShow on the flagged-mail list screen.
 */
class FlagListShowClickListener extends DebouncingOnClickListener {
    final MailFlagListActivity$$ViewBinder binder;
    final MailFlagListActivity activity;

    FlagListShowClickListener(MailFlagListActivity$$ViewBinder binder, MailFlagListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.goShow();
    }
}
