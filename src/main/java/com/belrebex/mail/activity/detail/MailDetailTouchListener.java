/*
 * On any touch, dismisses the detail screen's popup with argument 1. It returns false, so the
 * event is not consumed and the touched view still handles it.
 */
package com.belrebex.mail.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class MailDetailTouchListener implements View.OnTouchListener {

    final MailDetailActivity activity;

    MailDetailTouchListener(MailDetailActivity mailDetailActivity) {
        activity = mailDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissPopup(1);
        return false;
    }
}
