/*
 * Forwards a click on the upgrade screen's button to UpgradeActivity.downloadAndInstall. The
 * debouncing base class drops quick repeat taps, so one burst of clicks starts one download.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradeClickListener extends DebouncingOnClickListener {

    final UpgradeActivity$$ViewBinder binder;
    final UpgradeActivity activity;

    UpgradeClickListener(UpgradeActivity$$ViewBinder binder, UpgradeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.downloadAndInstall();
    }
}
