package com.belrebex.qoffice.biz.friends;

import android.view.KeyEvent;
import android.view.View;

// 搜索框监听
class FriendsSearchKeyListener implements View.OnKeyListener {

    final FriendsSearchActivity activity;

    FriendsSearchKeyListener(FriendsSearchActivity friendsSearchActivity) {
        this.activity = friendsSearchActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false lets the search field still handle the key after the keyboard hides.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.hideKeyBoard();
            return false;
        }
        return false;
    }
}
