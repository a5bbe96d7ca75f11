/*
 * Click handler that forwards a click on any view it is set on to
 * SelectFriendFragment.postSelection().
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
    final SelectFriendFragment fragment;

    FriendClickListener(SelectFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postSelection();
    }
}
