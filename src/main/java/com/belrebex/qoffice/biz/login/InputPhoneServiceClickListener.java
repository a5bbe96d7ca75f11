/*
 * Debounced tap handler that calls InputPhoneActivity.clickService() once per accepted click;
 * DebouncingOnClickListener suppresses rapid repeats.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InputPhoneServiceClickListener extends DebouncingOnClickListener {
    final InputPhoneActivity$$ViewBinder binder;
    final InputPhoneActivity activity;

    InputPhoneServiceClickListener(InputPhoneActivity$$ViewBinder binder, InputPhoneActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickService();
    }
}
