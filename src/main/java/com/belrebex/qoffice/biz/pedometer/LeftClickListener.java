/*
 * Debounced click handler that sends each accepted click to DailyInfoFragment.onLeftClick. The
 * ButterKnife base class filters rapid repeat taps before doClick runs.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftClickListener extends DebouncingOnClickListener {
    final DailyInfoFragment$$ViewBinder binder;
    final DailyInfoFragment fragment;

    LeftClickListener(DailyInfoFragment$$ViewBinder binder, DailyInfoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onLeftClick();
    }
}
