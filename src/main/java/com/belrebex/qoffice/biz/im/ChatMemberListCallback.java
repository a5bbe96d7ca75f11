/*
 * Receives a group member list from an API call and passes it unchanged to
 * ChatMemberActivity.showMembers. Failures go to the ContextApiCallback base, because onException
 * is not overridden.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

/**
 * The fetched members are shown in the member tabs.
 */
class ChatMemberListCallback extends ContextApiCallback<List<GroupMemberVo>> {

    final ChatMemberActivity activity;

    ChatMemberListCallback(ChatMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(List<GroupMemberVo> list) {
        // A null list is passed through as received; any null check is left to showMembers.
        activity.showMembers(list);
    }

}
