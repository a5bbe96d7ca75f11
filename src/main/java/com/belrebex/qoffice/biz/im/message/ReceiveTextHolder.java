/*
 * Renders a received plain-text bubble. createView inflates the layout, passes it to the base
 * class's initViews and caches the root and content views. bindMessage shows the message content
 * with emoji parsed and colours it by the need-back flag.
 */
package com.belrebex.qoffice.biz.im.message;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;

public class ReceiveTextHolder extends ReceivedMessageView {
	private TextView contentView;
	private View rootView;
	
	public ReceiveTextHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret;
		ret = View.inflate(context, R.layout.chat_received_message, null); 
		super.initViews(ret);
		rootView = ret.findViewById(R.id.message_receive_layout);
		contentView = (TextView) ret.findViewById(R.id.message_receive_content);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo messageVo) {
		super.bindMessage(position, messageVo);
	
		// There is no type check here: any MessageVo is bound, using its content field.
		contentView.setText(EmojiParser.parse(context, messageVo.content));
        // The context is cast to Activity, so this holder must be built with an Activity or
        // binding throws ClassCastException.
        setTextStyle(contentView, (Activity) context, 2);
		contentView.setTag(messageVo);
		contentView.setOnLongClickListener(longClickListener);
		if(touchListener !=null) {
			contentView.setOnTouchListener(touchListener);
		}
		if (messageVo.isNeedBack) {
			contentView.setTextColor(context.getResources().getColor(R.color.s_red_color));
			rootView.setBackgroundResource(R.drawable.xx_qp_im_back);
		} else {
			contentView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
			rootView.setBackgroundResource(R.drawable.xx_qp_br);
		} 
	}
}
