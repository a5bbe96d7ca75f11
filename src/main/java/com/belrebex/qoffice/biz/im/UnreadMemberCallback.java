package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

/**
 * The message's receivers arrived with their read state.
 */
class UnreadMemberCallback extends ContextApiCallback<List<GroupMemberVo>> {

    final UnreadMemberActivity activity;

    UnreadMemberCallback(UnreadMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(List<GroupMemberVo> list) {
        if (list != null) {
            activity.showMembers(list);
        }
    }

}
