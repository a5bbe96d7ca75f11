/*
 * Incoming sticker row. A SmileMessageVo is shown through showSmile; any other message type falls
 * back to showSmileContent with the message's content string. The sticker view carries the message
 * as its tag for long-press handling.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.SmileMessageVo;
import com.belrebex.uban.R;

public class ReceivedSmileView extends ReceivedMessageView {

    private SimpleDraweeView smileView;

    public ReceivedSmileView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_received_smile, null);
        super.initViews(view);
        smileView = (SimpleDraweeView) view.findViewById(R.id.smile_receive_image);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        // The super call binds the avatar and the name before the sticker is drawn.
        super.bindMessage(position, message);

        if(message instanceof SmileMessageVo){
            showSmile((SmileMessageVo) message,smileView);
        }else {
            showSmileContent(message.content,smileView);
        }

        // The tag is set on every bind so the long-click listener sees the current message, not
        // one from an earlier use of the row.
        smileView.setTag(message);
        smileView.setOnLongClickListener(longClickListener);

    }
}
