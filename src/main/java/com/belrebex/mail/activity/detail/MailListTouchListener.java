/*
 * On any touch, closes the list screen's more menu. Returning false leaves the event unconsumed,
 * so scrolling and taps still work.
 */
package com.belrebex.mail.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class MailListTouchListener implements View.OnTouchListener {

    final MailListActivity activity;

    MailListTouchListener(MailListActivity mailListActivity) {
        activity = mailListActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissMoreMenu();
        return false;
    }
}
