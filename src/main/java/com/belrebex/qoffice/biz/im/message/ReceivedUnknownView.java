/*
 * Placeholder row for incoming messages whose type is not supported. It shows a fixed notice,
 * built from string resources, in a QuotePanelHolder. A tap goes to an
 * UnknownMessageClickListener, and the avatar and name still come from the base class.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

public class ReceivedUnknownView extends ReceivedMessageView {

    private View unknownView;
    private QuotePanelHolder noticeBar;

    public ReceivedUnknownView(Context context) {
        super(context);
        // The panel holder is created in the constructor so that it exists when createView calls
        // its bindViews.
        noticeBar = new QuotePanelHolder();
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_receive_unknow, null);
        super.initViews(view);
        unknownView = view.findViewById(R.id.message_receive_unknow);
        noticeBar.bindViews(view);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        super.bindMessage(position, message);
        unknownView.setBackgroundResource(R.drawable.xx_qp_wz);
        // The notice text does not depend on the message; the final false is passed where the vote
        // views pass the message's isNeedBack flag.
        noticeBar.showQuote(context.getString(R.string.msg_not_support), context.getString(R.string.install_new), context.getString(R.string.click_up), false);
        // A new listener is attached on every bind, with this holder as its argument.
        unknownView.setOnClickListener(new UnknownMessageClickListener(this));
    }
}
