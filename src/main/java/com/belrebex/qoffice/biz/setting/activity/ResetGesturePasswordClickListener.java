/*
 * Routes a debounced click on SecurityActivity to resetGesturePassword. Repeat taps that come
 * before the superclass re-enables clicks are dropped, so the reset flow starts once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetGesturePasswordClickListener extends DebouncingOnClickListener {
    final SecurityActivity$$ViewBinder binder;
    final SecurityActivity activity;

    ResetGesturePasswordClickListener(SecurityActivity$$ViewBinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.resetGesturePassword();
    }
}
