/*
 * Routes a debounced click on SecurityActivity to forgetGesturePassword. The superclass drops taps
 * that arrive while clicks are still disabled, so the flow starts once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetGesturePasswordClickListener extends DebouncingOnClickListener {
    final SecurityActivity$$ViewBinder binder;
    final SecurityActivity activity;

    ForgetGesturePasswordClickListener(SecurityActivity$$ViewBinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.forgetGesturePassword();
    }
}
