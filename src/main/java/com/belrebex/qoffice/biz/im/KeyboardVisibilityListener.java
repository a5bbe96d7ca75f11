/*
 * Keyboard visibility listener for the chat activity; onKeyboardShowing takes no action for either
 * value.
 */
package com.belrebex.qoffice.biz.im;

class KeyboardVisibilityListener implements cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener {

    final ChatDetailActivity activity;

    KeyboardVisibilityListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShowing(boolean visible) {
    }

}
