/*
 * Routes a debounced click on SecurityActivity to goCommonlyDevices. Taps that land before the
 * superclass re-enables clicks are dropped, so the device screen is not opened twice.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonlyDevicesClickListener extends DebouncingOnClickListener {
    final SecurityActivity$$ViewBinder binder;
    final SecurityActivity activity;

    CommonlyDevicesClickListener(SecurityActivity$$ViewBinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goCommonlyDevices();
    }
}
