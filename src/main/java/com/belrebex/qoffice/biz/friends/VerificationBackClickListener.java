/*
 * Routes clicks on the verification screen's back control to VerificationActivity.onClick once
 * ButterKnife debouncing lets them through. It passes the clicked view so the shared handler can
 * pick the action.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding for the verification screen; every click goes to the activity's shared
 * onClick.
 */
class VerificationBackClickListener extends DebouncingOnClickListener {
    final VerificationActivity$$ViewBinder binder;
    final VerificationActivity activity;

    /**
     * Both references are stored once at bind time; doClick uses only the activity.
     */
    VerificationBackClickListener(VerificationActivity$$ViewBinder verificationActivity$$ViewBinder, VerificationActivity verificationActivity) {
        this.binder = verificationActivity$$ViewBinder;
        this.activity = verificationActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity's onClick is expected to tell buttons apart by view.
        this.activity.onClick(view);
    }
}
