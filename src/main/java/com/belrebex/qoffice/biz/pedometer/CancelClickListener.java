/*
 * Debounced click handler for a PickerActivity view. Each click that passes ButterKnife's
 * repeat-tap filter calls activity.cancel().
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final PickerActivity$$ViewBinder binder;
    final PickerActivity activity;

    CancelClickListener(PickerActivity$$ViewBinder binder, PickerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.cancel();
    }
}
