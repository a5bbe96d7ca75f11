/*
 * Debounced click handler that sends each accepted click to DailyInfoFragment.onClickRound. Rapid
 * repeat taps are filtered out by the ButterKnife base class.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RoundClickListener extends DebouncingOnClickListener {
    final DailyInfoFragment$$ViewBinder binder;
    final DailyInfoFragment fragment;

    RoundClickListener(DailyInfoFragment$$ViewBinder binder, DailyInfoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onClickRound();
    }
}
