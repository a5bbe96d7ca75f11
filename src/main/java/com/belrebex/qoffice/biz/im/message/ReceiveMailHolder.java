/*
 * Renders a received mail chat bubble from a MailMessageVo. The message content becomes the title,
 * and the attached MailVo supplies the body, sender and send time. createView inflates the layout,
 * passes it to the base class's initViews and caches the views, and it must run before bindMessage
 * fills them.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.MailMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

public class ReceiveMailHolder extends ReceivedMessageView {
	

	private TextView titleView;
	private TextView contentView;
	private TextView fromView;
	private TextView dateView;
	private View rootView;

	public ReceiveMailHolder(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View ret;
		ret = View.inflate(context, R.layout.chat_receive_mail, null); 
		super.initViews(ret);
		
		rootView = ret.findViewById(R.id.message_mail_root);
		titleView = (TextView) ret.findViewById(R.id.email_title);
		contentView = (TextView) ret.findViewById(R.id.email_content);
		fromView = (TextView) ret.findViewById(R.id.email_from);
		dateView = (TextView) ret.findViewById(R.id.email_date);
		return ret;
	}

	@Override
	protected void bindMessage(int position, MessageVo messageVo) {
		super.bindMessage(position, messageVo);
		if(messageVo instanceof MailMessageVo){
			MailMessageVo bean = (MailMessageVo) messageVo;
			titleView.setText(bean.getContent());
			MailVo mailVo = bean.mMailVo;
			// Without a MailVo, the body, sender and date are not touched and keep their prior
			// text. The body and sender go through the base class's bindText helper, while the
			// date is formatted by DateUtils.formatSlashMinute.
			if (mailVo != null) {
				bindText(contentView,mailVo.getContent());
				bindText(fromView,mailVo.getSender());
				dateView.setText(DateUtils.formatSlashMinute(mailVo.getSendTime()));
			}
			rootView.setTag(bean);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(longClickListener);
			if (messageVo.isNeedBack) {
				rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
			} else {
				rootView.setBackgroundResource(R.drawable.chat_bar_shape);
			} 
		}
	}
}
