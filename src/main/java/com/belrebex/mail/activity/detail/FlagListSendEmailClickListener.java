/*
 * Set by MailFlagListActivity$$ViewBinder on the action_new_email view. A click calls goSendEmail,
 * which opens compose for the screen's account, or with no account when all accounts are shown.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that opens the compose screen from the flagged-mail list.
 */
class FlagListSendEmailClickListener extends DebouncingOnClickListener {
    final MailFlagListActivity$$ViewBinder binder;
    final MailFlagListActivity activity;

    FlagListSendEmailClickListener(MailFlagListActivity$$ViewBinder binder, MailFlagListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.goSendEmail();
    }
}
