package com.belrebex.qoffice.biz.im;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message list closes the keyboard and the input panels. The touch is left to the
 * list, so it still scrolls.
 */
class InputBarTouchListener implements View.OnTouchListener {

    final ChatDetailActivity activity;

    InputBarTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This acts on the first touch only, so the keyboard closes as soon as a tap or scroll
        // begins.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.closeKeyboardPanel();
        }
        return false;
    }

}
