/*
 * Sends debounced clicks on the verification screen's delete control to
 * VerificationActivity.onClick. The clicked view goes along so the activity can tell this control
 * from the others.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding for the verification screen; every click goes to the activity's shared
 * onClick.
 */
class VerificationDeleteClickListener extends DebouncingOnClickListener {
    final VerificationActivity$$ViewBinder binder;
    final VerificationActivity activity;

    VerificationDeleteClickListener(VerificationActivity$$ViewBinder verificationActivity$$ViewBinder, VerificationActivity verificationActivity) {
        this.binder = verificationActivity$$ViewBinder;
        this.activity = verificationActivity;
    }

    @Override
    public void doClick(View view) {
        // Same target as the other verification listeners; only the view argument differs.
        this.activity.onClick(view);
    }
}
