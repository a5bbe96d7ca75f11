/*
 * Forwards a debounced click to GroupMsgSettingActivity.setShortNumAdvanced. Taps landing while
 * the superclass has clicks disabled are dropped, so one burst of taps applies the setting a
 * single time.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortNumAdvancedClickListener extends DebouncingOnClickListener {
    final GroupMsgSettingActivity$$ViewBinder binder;
    final GroupMsgSettingActivity activity;

    ShortNumAdvancedClickListener(GroupMsgSettingActivity$$ViewBinder binder, GroupMsgSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setShortNumAdvanced();
    }
}
