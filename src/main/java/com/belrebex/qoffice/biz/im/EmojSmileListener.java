/*
 * Connects the small emoji panel to the activity's input box: picking a smile appends it through
 * EmojiParser, and delete acts like a key press.
 */
package com.belrebex.qoffice.biz.im;

import android.view.KeyEvent;

import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.util.EmojiParser;

class EmojSmileListener implements EmojSmileFragment.OnSmileClickListener {

    final ChatDetailActivity activity;

    EmojSmileListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmileClicked(String smile) {
        EmojiParser.appendSmile(smile, activity.inputText);
    }

    @Override
    public void onDeleteClicked() {
        // Only a key-down DEL event is dispatched, so the input field handles it as a single
        // backspace at the cursor.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        activity.inputText.dispatchKeyEvent(keyEvent);
    }

}
