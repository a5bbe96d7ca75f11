/*
 * Outgoing sticker row: after the base binding, it shows a SmileMessageVo through showSmile, or
 * shows any other message's content string through showSmileContent.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.SmileMessageVo;
import com.belrebex.uban.R;

public class SendSmileView  extends MessageViewHolder{

    private SimpleDraweeView smileView;

    public SendSmileView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_send_smile, null);
        super.bindViews(view);
        smileView = (SimpleDraweeView) view.findViewById(R.id.smile_send_image);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        // The base holder binds its shared views before the sticker is drawn.
        super.bindMessage(position, message);

        if(message instanceof SmileMessageVo){
            showSmile((SmileMessageVo) message,smileView);
        }else {
            showSmileContent(message.content,smileView);
        }

        // The tag is refreshed on each bind so the long-click listener acts on the current
        // message.
        smileView.setTag(message);
        smileView.setOnLongClickListener(longClickListener);

    }
}
