/*
 * Forwards a debounced click to IPSettingActivity.addIpCallOption. The superclass drops rapid
 * repeat taps, so a double tap should not add two options at once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddIpCallOptionClickListener extends DebouncingOnClickListener {
    final IPSettingActivity$$ViewBinder binder;
    final IPSettingActivity activity;

    AddIpCallOptionClickListener(IPSettingActivity$$ViewBinder binder, IPSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.addIpCallOption();
    }
}
