/*
 * Renders a sent plain-text bubble. createView inflates the layout, hands it to the base class's
 * bindViews, and caches the root and content views as public fields. bindMessage shows the content
 * with emoji parsed.
 */
package com.belrebex.qoffice.biz.im.message;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;

public class SendTextHolder extends MessageViewHolder {
	public TextView contentView;
	public View rootView;
	
	public SendTextHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret = View.inflate(context, R.layout.chat_send_message, null); 
		super.bindViews(ret);
		rootView = ret.findViewById(R.id.message_send_layout);
		contentView = (TextView) ret.findViewById(R.id.message_send_content);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo vo) {
		super.bindMessage(position, vo);
		// Any MessageVo is bound here, with no type check.
		contentView.setText(EmojiParser.parse(context, vo.content));
		contentView.setTag(vo);
		contentView.setOnLongClickListener(longClickListener);
		if(touchListener !=null) {
			contentView.setOnTouchListener(touchListener);
		}
		if (vo.isNeedBack) {
			// Unlike the received text holder, the style argument passed to setTextStyle depends
			// on the need-back flag. The context must be an Activity, or the cast throws
			// ClassCastException.
			setTextStyle(contentView, (Activity) context, 2);
			contentView.setTextColor(context.getResources().getColor(R.color.s_red_color));
			rootView.setBackgroundResource(R.drawable.xx_qp_im_back);
		} else {
			setTextStyle(contentView, (Activity) context, 1);
			contentView.setTextColor(context.getResources().getColor(R.color.s_white_color));
			rootView.setBackgroundResource(R.drawable.xx_qp_me);
		} 
	}
	
}
