/*
 * When the participants area of a vote header is clicked, records an analytics event and starts
 * ActVoteMember with the vote's id, a null argument and vote.isSelf(), using the header's context.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.view.View;

import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.qoffice.biz.vote.ActVoteMember;

class ViewParticipantsClickListener implements View.OnClickListener {
    final VoteHeaderView header;
    final Vote vote;

    ViewParticipantsClickListener(VoteHeaderView header, Vote vote) {
	this.header = header;
	this.vote = vote;
    }

    @Override
    public void onClick(View arg0) {
	com.umeng.analytics.MobclickAgent.onEvent(header.context, "viewpaticipants_click");
	ActVoteMember.start(header.context, vote.id, null, vote.isSelf());
    }
}
