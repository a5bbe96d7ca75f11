/*
 * Click handler that RedChangeActivity$$ViewBinder attaches to the change_now view; it forwards
 * each tap that the debouncing base class passes on to RedChangeActivity.changeNow.
 */
package com.belrebex.qoffice.biz.envelope;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeNowClickListener extends DebouncingOnClickListener {
    final RedChangeActivity$$ViewBinder binder;
    final RedChangeActivity activity;

    ChangeNowClickListener(RedChangeActivity$$ViewBinder binder, RedChangeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.changeNow();
    }
}
