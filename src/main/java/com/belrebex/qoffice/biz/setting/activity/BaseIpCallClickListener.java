/*
 * Forwards a click on the settings screen's IP-call row to BaseSettingActivity.goIpCall. The
 * debouncing base class drops quick repeat taps, so one burst of clicks triggers a single
 * navigation.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseIpCallClickListener extends DebouncingOnClickListener {

    final BaseSettingActivity$$ViewBinder binder;
    final BaseSettingActivity activity;

    BaseIpCallClickListener(BaseSettingActivity$$ViewBinder binder, BaseSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goIpCall();
    }
}
