/*
 * Closes the message fragment's popup window whenever the watched view is touched.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchDismissListener implements View.OnTouchListener {
    final MessageFragment messageFragment;

    MessageTouchDismissListener(MessageFragment fragment) {
        messageFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (messageFragment.popupWindow != null && messageFragment.popupWindow.isShowing()) {
            messageFragment.popupWindow.dismiss();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
