/*
 * Handles the member fetch for GroupChatDetailActivity. The loading view is hidden however the
 * call ends. On success the activity's shared members list is rebuilt in place, then
 * refreshMembers redraws from it.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

/**
 * The group's members replace the shown ones, and the loading indicator goes.
 */
class GroupMemberListCallback extends ContextApiCallback<List<GroupMemberVo>> {

    final GroupChatDetailActivity activity;

    GroupMemberListCallback(GroupChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(List<GroupMemberVo> list) {
        activity.loadingView.setVisibility(View.GONE);
        // The list is cleared before the null check, so a null result leaves no members shown
        // rather than the old ones.
        activity.members.clear();
        if (list != null) {
            activity.members.addAll(list);
        }
        activity.refreshMembers();
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.loadingView.setVisibility(View.GONE);
    }

}
