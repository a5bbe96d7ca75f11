/*
 * Key listener on the search field that hides the keyboard when Enter is released and the field
 * holds text.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.KeyEvent;
import android.view.View;

class KeyboardDoneListener implements View.OnKeyListener {

    final SelectPersonActivity activity;

    KeyboardDoneListener(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //按下回车且搜索框不为空时收起键盘
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (!activity.searchEdit.getText().toString().equals("")) {
                activity.hideKeyBoard();
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles Enter itself.
        return false;
    }
}
