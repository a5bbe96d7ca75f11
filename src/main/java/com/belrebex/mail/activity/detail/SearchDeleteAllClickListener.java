/*
 * Calls delAll on the search activity from a debounced click. The base class drops repeat taps
 * until clicks are re-enabled, so a double tap runs it once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDeleteAllClickListener extends DebouncingOnClickListener {

    final MailSearchActivity$$ViewBinder binder;
    final MailSearchActivity activity;

    SearchDeleteAllClickListener(MailSearchActivity$$ViewBinder binder, MailSearchActivity mailSearchActivity) {
        this.binder = binder;
        activity = mailSearchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.delAll();
    }
}
