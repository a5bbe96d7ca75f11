/*
 * Forwards a debounced click from the settings screen to SettingActivity.goAboutSetting. Repeat
 * taps that arrive before the superclass re-enables clicks never reach doClick.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutSettingClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    AboutSettingClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goAboutSetting();
    }
}
