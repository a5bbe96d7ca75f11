/*
 * Calls selectAll on the search activity from a debounced click. The base class ignores further
 * taps until it re-enables clicks, so a quick double tap selects only once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchSelectAllClickListener extends DebouncingOnClickListener {

    final MailSearchActivity$$ViewBinder binder;
    final MailSearchActivity activity;

    SearchSelectAllClickListener(MailSearchActivity$$ViewBinder binder, MailSearchActivity mailSearchActivity) {
        this.binder = binder;
        activity = mailSearchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.selectAll();
    }
}
