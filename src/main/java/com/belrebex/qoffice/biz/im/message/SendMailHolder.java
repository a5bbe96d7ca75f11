/*
 * Renders a sent mail bubble from a MailMessageVo. The message content is the title, and the
 * attached MailVo supplies the body, sender and send time. createView inflates the layout, hands
 * it to the base class's bindViews and caches the views, and it must run before bindMessage.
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

public class SendMailHolder extends MessageViewHolder {
	
	private TextView titleView;
	private TextView contentView;
	private TextView fromView;
	private TextView dateView;
	private View rootView;
	
	public SendMailHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret = View.inflate(context, R.layout.chat_send_mail, null); 
		super.bindViews(ret);
		rootView = ret.findViewById(R.id.message_send_mail);
		titleView = (TextView) ret.findViewById(R.id.email_title);
		contentView = (TextView) ret.findViewById(R.id.email_content);
		fromView = (TextView) ret.findViewById(R.id.email_from);
		dateView = (TextView) ret.findViewById(R.id.email_date);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo vo) {
		super.bindMessage(position, vo);
		if (vo instanceof MailMessageVo) {
			MailMessageVo bean = (MailMessageVo) vo;
			titleView.setText(bean.getContent());
			MailVo mailVo = bean.mMailVo;
			// A null MailVo leaves the body, sender and date untouched. The body and sender go
			// through the base class's bindText helper.
			if (mailVo != null) {
				bindText(contentView,mailVo.getContent());
				bindText(fromView,mailVo.getSender());
				dateView.setText(DateUtils.formatSlashMinute(mailVo.getSendTime()));
			}
			rootView.setTag(bean);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(longClickListener);
			// Need-back selects the alternate bar shape for the root background.
			if (vo.isNeedBack) {
				rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
			} else {
				rootView.setBackgroundResource(R.drawable.chat_bar_shape);
			} 
		}
	}
	
}
