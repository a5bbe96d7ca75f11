/*
 * Incoming vote row. For a VoteMessageVo, the vote view gets the message as its tag plus click and
 * long-click listeners, and takes a background that depends on isNeedBack. The QuotePanelHolder
 * shows the message content, the vote end time and the vote title.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.VoteMessageVo;
import com.belrebex.uban.R;

public class ReceivedVoteView extends ReceivedMessageView {

    private View voteView;
    private QuotePanelHolder noticeBar;


    public ReceivedVoteView(Context context) {
        super(context);
        // Created here so that createView can bind the panel's views into it.
        noticeBar = new QuotePanelHolder();
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_receive_vote, null);
        super.initViews(view);
        voteView = view.findViewById(R.id.message_receive_vote);
        noticeBar.bindViews(view);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        super.bindMessage(position, message);
        if (message instanceof VoteMessageVo) {
            VoteMessageVo voteMessageVo = (VoteMessageVo) message;
            voteView.setTag(voteMessageVo);
            voteView.setOnClickListener(this);
            voteView.setOnLongClickListener(longClickListener);
            if (message.isNeedBack) {
                voteView.setBackgroundResource(R.drawable.xx_qp_tp_red);
            } else {
                voteView.setBackgroundResource(R.drawable.xx_qp_tp);
            }
            // The vote time is inserted as the format argument of the vote_end_time1 string
            // resource.
            String endTime = context.getString(R.string.vote_end_time1, voteMessageVo.voteVo.getTime());
            // isNeedBack is passed on so the panel can match the row's alternate style.
            noticeBar.showQuote(voteMessageVo.content, endTime, context.getString(R.string.title_vote), voteMessageVo.isNeedBack);
        }
    }
}
