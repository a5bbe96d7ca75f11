/*
 * Renders a sent link card from an AssistantMessageVo. The title comes from the message content,
 * and the image, summary and source line come from its AssistantVo. createView inflates the
 * layout, hands it to the base class's bindViews and caches the views; bindMessage fills them, so
 * createView must run first. Messages of another type get only the base class binding.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

public class SendLinkHolder extends MessageViewHolder {
	private SimpleDraweeView imageView;
	private TextView titleView;
	private TextView contentView;
	private TextView fromView;
	private SimpleDraweeView fromIconView;
	private View fromLayout;
	private View rootView;
	
	public SendLinkHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret = View.inflate(context, R.layout.chat_send_link, null); 
		super.bindViews(ret);
		imageView = (SimpleDraweeView) ret.findViewById(R.id.chat_link_image);
		titleView = (TextView) ret.findViewById(R.id.chat_link_title);
		contentView = (TextView) ret.findViewById(R.id.chat_link_content);
		fromView = (TextView) ret.findViewById(R.id.chat_link_from);
		fromIconView = (SimpleDraweeView) ret.findViewById(R.id.chat_link_from_icon);
		fromLayout = ret.findViewById(R.id.chat_link_from_layout);
		rootView = ret.findViewById(R.id.message_link_root);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo vo) {
		super.bindMessage(position, vo);
		if (vo instanceof AssistantMessageVo) {
			AssistantMessageVo bean = (AssistantMessageVo) vo;
			titleView.setText(bean.content);
			AssistantVo assistantVo = bean.assistantVo;
			// The source row is hidden at the start of each bind and reappears only when a source
			// name is present.
			fromLayout.setVisibility(View.GONE);
			if (assistantVo != null) {
				// The image and summary change only for non-empty values; otherwise these views
				// keep what they showed before.
				if(!TextUtils.isEmpty(assistantVo.getImage())){
					imageView.setImageURI(Uri.parse(assistantVo.getImage()));
				}
				if (!TextUtils.isEmpty(assistantVo.getContent())) {
					contentView.setText(assistantVo.getContent());
				}
				if (!TextUtils.isEmpty(assistantVo.getFrom())) {
					fromLayout.setVisibility(View.VISIBLE);
					fromView.setText(assistantVo.getFrom());
					// A source name without an icon URL shows the row with text only and the icon
					// hidden.
					if (!TextUtils.isEmpty(assistantVo.getFromIcon())) {
						fromIconView.setVisibility(View.VISIBLE);
						fromIconView.setImageURI(Uri.parse(assistantVo.getFromIcon()));
					}else{
						fromIconView.setVisibility(View.GONE);
					}
				}
			}
			// The message rides on the root view as its tag. Clicks go to this holder and long
			// clicks to the shared listener.
			rootView.setTag(bean);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(longClickListener);
			if (vo.isNeedBack) {
				rootView.setBackgroundResource(R.drawable.xx_qp_red);
			} else {
				rootView.setBackgroundResource(R.drawable.xx_qp_br);
			} 
		}
	}
	
}
