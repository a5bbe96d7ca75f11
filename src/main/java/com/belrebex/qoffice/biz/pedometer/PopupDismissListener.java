/*
 * Hides the activity's background overlay view whenever the popup this listener is attached to is
 * dismissed.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PedometerActivity activity;

    PopupDismissListener(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override public void onDismiss() {
        activity.bgView.setVisibility(View.GONE);
    }
}
