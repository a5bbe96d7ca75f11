/*
 * Calls selectAll on the list edit activity from a debounced click. The base class ignores repeat
 * taps until clicks are re-enabled, so a quick double tap selects only once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditSelectAllClickListener extends DebouncingOnClickListener {

    final MailListEditActivity$$ViewBinder binder;
    final MailListEditActivity activity;

    EditSelectAllClickListener(MailListEditActivity$$ViewBinder binder, MailListEditActivity mailListEditActivity) {
        this.binder = binder;
        activity = mailListEditActivity;
    }

    @Override
    public void doClick(View view) {
        activity.selectAll();
    }
}
