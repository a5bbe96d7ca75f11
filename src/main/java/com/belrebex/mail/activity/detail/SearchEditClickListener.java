/*
 * Calls goEdit on the search activity from a debounced click. Repeat taps are dropped by the base
 * class until clicks are re-enabled, so edit mode is entered once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchEditClickListener extends DebouncingOnClickListener {

    final MailSearchActivity$$ViewBinder binder;
    final MailSearchActivity activity;

    SearchEditClickListener(MailSearchActivity$$ViewBinder binder, MailSearchActivity mailSearchActivity) {
        this.binder = binder;
        activity = mailSearchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.goEdit();
    }
}
