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
        // 66 is KeyEvent.KEYCODE_ENTER; returning false lets the search field still handle the key
        // after the keyboard hides.
        if (keyCode == 66) {
            activity.hideKeyBoard();
            return false;
        }
        return false;
    }
}
