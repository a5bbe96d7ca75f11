/*
 * Debounced click handler for the GoalActivity confirm button. Each click that passes the
 * ButterKnife repeat filter runs activity.onClickBtnOk().
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoalOkClickListener extends DebouncingOnClickListener {
    final GoalActivity$$ViewBinder binder;
    final GoalActivity activity;

    GoalOkClickListener(GoalActivity$$ViewBinder binder, GoalActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClickBtnOk();
    }
}
