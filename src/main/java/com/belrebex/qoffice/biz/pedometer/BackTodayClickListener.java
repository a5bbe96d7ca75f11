/*
 * Debounced click handler that sends each accepted click to DailyInfoFragment.onBackTodayClick.
 * ButterKnife's DebouncingOnClickListener base class ignores rapid repeat clicks before doClick
 * runs.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackTodayClickListener extends DebouncingOnClickListener {
    final DailyInfoFragment$$ViewBinder binder;
    final DailyInfoFragment fragment;

    BackTodayClickListener(DailyInfoFragment$$ViewBinder binder, DailyInfoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onBackTodayClick();
    }
}
