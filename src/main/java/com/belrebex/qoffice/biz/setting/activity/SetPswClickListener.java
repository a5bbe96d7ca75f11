/*
 * Forwards a debounced click to SettingPswActivity.setPsw. The superclass drops repeat taps, so a
 * double tap on the finish button submits only once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetPswClickListener  extends DebouncingOnClickListener {
    final SettingPswActivity$$ViewBinder binder;
    final SettingPswActivity activity;

    SetPswClickListener(SettingPswActivity$$ViewBinder binder, SettingPswActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setPsw();
    }
}
