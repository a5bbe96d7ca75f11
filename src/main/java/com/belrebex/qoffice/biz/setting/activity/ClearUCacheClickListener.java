/*
 * Forwards a click on the clear-cache screen's cache item to ClearCacheActivity.clearUCache. The
 * debouncing base class drops quick repeat taps, so one burst of clicks starts the action once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearUCacheClickListener extends DebouncingOnClickListener {

    final ClearCacheActivity$$ViewBinder binder;
    final ClearCacheActivity activity;

    ClearUCacheClickListener(ClearCacheActivity$$ViewBinder binder, ClearCacheActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clearUCache();
    }
}
