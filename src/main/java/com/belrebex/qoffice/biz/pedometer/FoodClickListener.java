/*
 * Debounced click handler that calls DailyInfoFragment.onTransFormFood for each click. Quick
 * repeat taps are filtered out by the ButterKnife base class first.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FoodClickListener extends DebouncingOnClickListener {
    final DailyInfoFragment$$ViewBinder binder;
    final DailyInfoFragment fragment;

    FoodClickListener(DailyInfoFragment$$ViewBinder binder, DailyInfoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onTransFormFood();
    }
}
