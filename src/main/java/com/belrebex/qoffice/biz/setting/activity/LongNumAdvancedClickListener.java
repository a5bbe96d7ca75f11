/*
 * Forwards a debounced click to GroupMsgSettingActivity.setLongNumAdvanced. The superclass ignores
 * repeat taps until clicks are re-enabled, so one burst of taps applies the setting a single time.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LongNumAdvancedClickListener extends DebouncingOnClickListener {
    final GroupMsgSettingActivity$$ViewBinder binder;
    final GroupMsgSettingActivity activity;

    LongNumAdvancedClickListener(GroupMsgSettingActivity$$ViewBinder binder, GroupMsgSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setLongNumAdvanced();
    }
}
