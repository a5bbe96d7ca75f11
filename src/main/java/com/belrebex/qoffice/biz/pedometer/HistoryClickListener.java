/*
 * Debounced click handler that calls MonthRankActivity.onClickHistory for each accepted click. The
 * ButterKnife base class ignores taps that come in quick succession.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryClickListener extends DebouncingOnClickListener {
    final MonthRankActivity$$ViewBinder binder;
    final MonthRankActivity activity;

    HistoryClickListener(MonthRankActivity$$ViewBinder binder, MonthRankActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClickHistory();
    }
}
