/*
 * Calls goSendEmail on the wait-send activity. The base class drops repeat taps until clicks are
 * re-enabled, so a quick double tap runs it only once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that opens the compose screen from the wait-send list.
 */
class WaitSendSendEmailClickListener extends DebouncingOnClickListener {

    final MailWaitSendListActivity$$ViewBinder binder;
    final MailWaitSendListActivity activity;

    WaitSendSendEmailClickListener(MailWaitSendListActivity$$ViewBinder binder, MailWaitSendListActivity mailWaitSendListActivity) {
        this.binder = binder;
        activity = mailWaitSendListActivity;
    }

    @Override
    public void doClick(View view) {
        activity.goSendEmail();
    }
}
