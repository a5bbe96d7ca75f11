package com.belrebex.qoffice.biz.im;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input brings up the keyboard: the latest messages are scrolled into view above it.
 * The touch is left to the input itself.
 */
class ChatScreenTouchListener implements View.OnTouchListener {

    final ChatDetailActivity activity;

    ChatScreenTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scrolling waits for the finger to lift, and is delayed, so the keyboard can come up
        // first.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.scrollToBottomDelayed();
        }
        // Returning false lets the input take focus and place the cursor.
        return false;
    }

}
