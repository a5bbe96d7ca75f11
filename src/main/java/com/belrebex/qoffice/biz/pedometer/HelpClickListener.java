/*
 * Debounced click handler that opens help by calling PedometerActivity.showHelp. Rapid repeat taps
 * are dropped by the ButterKnife base class.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpClickListener extends DebouncingOnClickListener {
    final PedometerActivity$$ViewBinder binder;
    final PedometerActivity activity;

    HelpClickListener(PedometerActivity$$ViewBinder binder, PedometerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.showHelp();
    }
}
