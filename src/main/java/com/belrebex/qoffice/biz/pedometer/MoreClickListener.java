/*
 * Debounced click handler that calls PedometerActivity.onClickMore for each click. Rapid repeat
 * taps are filtered out by ButterKnife's DebouncingOnClickListener base class.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
    final PedometerActivity$$ViewBinder binder;
    final PedometerActivity activity;

    MoreClickListener(PedometerActivity$$ViewBinder binder, PedometerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClickMore();
    }
}
