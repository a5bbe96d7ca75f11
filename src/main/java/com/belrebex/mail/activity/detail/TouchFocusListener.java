/*
 * On MotionEvent.ACTION_UP (value 1), tells the compose screen that the editor was touched and
 * moves focus to the view. It returns false, so the touch is not consumed.
 */
package com.belrebex.mail.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final MailWriteActivity activity;

    TouchFocusListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == 1) {
            this.activity.onEditorTouched();
            v.requestFocus();
        }

        return false;
    }
}
