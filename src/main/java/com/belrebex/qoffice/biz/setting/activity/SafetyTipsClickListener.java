/*
 * Forwards a debounced click to SecurityActivity.goSafetyTips. The superclass drops repeat taps
 * until clicks are re-enabled, so the tips open once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafetyTipsClickListener extends DebouncingOnClickListener {
    final SecurityActivity$$ViewBinder binder;
    final SecurityActivity activity;

    SafetyTipsClickListener(SecurityActivity$$ViewBinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goSafetyTips();
    }
}
