/*
 * Click handler that forwards a click on any view it is set on to
 * SelectGroupMemberFragment.postSelection().
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;

class GroupMemberClickListener implements View.OnClickListener {
    final SelectGroupMemberFragment fragment;

    GroupMemberClickListener(SelectGroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postSelection();
    }
}
