/*
 * Closes the pedometer activity's share popup whenever the view it is attached to is clicked.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

class ActivityClickHideListener implements View.OnClickListener {
    final PedometerActivity activity;

    ActivityClickHideListener(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.dismissSharePopup();
    }
}
