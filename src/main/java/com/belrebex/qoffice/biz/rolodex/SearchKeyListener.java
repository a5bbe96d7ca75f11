/*
 * Hides the keyboard when Enter is released in the select screen's search field, provided the
 * field holds text.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final SelectRolodexActivity activity;

    SearchKeyListener(SelectRolodexActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (!activity.searchEditText.getText().toString().equals("")) {
                activity.hideKeyBoard();
            }
        }
        // Returning false leaves every key, Enter included, to the field's default handling.
        return false;
    }
}
