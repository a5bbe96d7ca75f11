/*
 * Debounced tap handler for the phone screen's next button. DebouncingOnClickListener drops rapid
 * repeat taps, and each accepted tap calls InputPhoneActivity.next().
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InputPhoneNextClickListener extends DebouncingOnClickListener {
    final InputPhoneActivity$$ViewBinder binder;
    final InputPhoneActivity activity;

    InputPhoneNextClickListener(InputPhoneActivity$$ViewBinder binder, InputPhoneActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.next();
    }
}
