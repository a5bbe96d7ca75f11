package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's members become the vote's members, the current user left out, and the vote screen
 * opens.
 */
class VoteMemberCallback extends ContextApiCallback<List<GroupMemberVo>> {

    final ChatDetailActivity activity;

    final ArrayList<VoteMember> members;

    VoteMemberCallback(ChatDetailActivity activity, Context context, ArrayList<VoteMember> members) {
        super(context);
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void onDataSuccess(List<GroupMemberVo> list) {
        activity.voteRequesting = false;
        if (list != null) {
            for (GroupMemberVo member : list) {
                if (!member.uid.equals(activity.currentUserId)) {
                    VoteMember vo = new VoteMember();
                    vo.u = member.uid;
                    vo.n = member.name;
                    members.add(vo);
                }
            }
        }
        ActCreateNewVote.startFromIm(activity, ChatDetailActivity.REQUEST_VOTE, members);
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.voteRequesting = false;
    }

}
