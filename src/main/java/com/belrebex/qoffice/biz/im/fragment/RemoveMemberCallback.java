/*
 * Handles the result of a remove-member request for ShowMemberFragment. On success it drops the
 * removed member from the fragment's list and refreshes the adapter, and on either outcome it
 * hides the fragment's progress dialog.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;

class RemoveMemberCallback extends ContextApiCallback<Void> {
    final ShowMemberFragment fragment;
    private GroupMemberVo member;

    RemoveMemberCallback(ShowMemberFragment fragment, Context context, GroupMemberVo member) {
        super(context);
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onDataSuccess(Void arg) {
        handleRemoveSuccess(arg);
    }

    public void handleRemoveSuccess(Void arg) {
        fragment.hideProgressDialog2();
        // Only the first entry whose uid equals the removed member's uid is taken out, and the
        // break stops iterating right after the removal.
        for (GroupMemberVo vo : fragment.members) {
            if (vo.uid.equals(member.uid)) {
                fragment.members.remove(vo);
                break;
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(int errno, String errmsg) {
        super.onException(errno, errmsg);
        fragment.hideProgressDialog2();
    }
}
