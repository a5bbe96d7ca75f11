/*
 * Forwards a click on the About screen's tutorial item to AboutActivity.lookTutorial. The
 * debouncing base class drops quick repeat taps, so the tutorial is opened once per burst.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutTutorialClickListener extends DebouncingOnClickListener {

    final AboutActivity$$ViewBinder binder;
    final AboutActivity activity;

    AboutTutorialClickListener(AboutActivity$$ViewBinder binder, AboutActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.lookTutorial();
    }
}
