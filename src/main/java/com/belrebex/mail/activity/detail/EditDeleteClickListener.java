/*
 * Calls delete on the list edit activity from a debounced click. The base class drops further taps
 * until it re-enables clicks, so a double tap starts one delete.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditDeleteClickListener extends DebouncingOnClickListener {

    final MailListEditActivity$$ViewBinder binder;
    final MailListEditActivity activity;

    EditDeleteClickListener(MailListEditActivity$$ViewBinder binder, MailListEditActivity mailListEditActivity) {
        this.binder = binder;
        activity = mailListEditActivity;
    }

    @Override
    public void doClick(View view) {
        activity.delete();
    }
}
