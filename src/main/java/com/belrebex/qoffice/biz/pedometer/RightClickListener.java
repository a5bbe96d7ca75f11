/*
 * Debounced click handler that calls DailyInfoFragment.onRightClick for each click. ButterKnife's
 * base class ignores rapid repeat taps before doClick runs.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightClickListener extends DebouncingOnClickListener {
    final DailyInfoFragment$$ViewBinder binder;
    final DailyInfoFragment fragment;

    RightClickListener(DailyInfoFragment$$ViewBinder binder, DailyInfoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onRightClick();
    }
}
