/*
 * Forwards a click on the settings screen's message-signature row to
 * BaseSettingActivity.goMsgSignSetting. The debouncing base class drops quick repeat taps, so the
 * page opens once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseMsgSignClickListener extends DebouncingOnClickListener {

    final BaseSettingActivity$$ViewBinder binder;
    final BaseSettingActivity activity;

    BaseMsgSignClickListener(BaseSettingActivity$$ViewBinder binder, BaseSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goMsgSignSetting();
    }
}
