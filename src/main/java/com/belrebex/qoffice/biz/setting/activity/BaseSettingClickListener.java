/*
 * Sends a debounced click to SettingActivity.goBaseSetting. Taps that arrive while the superclass
 * still has clicks disabled are ignored, so the screen opens once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseSettingClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    BaseSettingClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goBaseSetting();
    }
}
