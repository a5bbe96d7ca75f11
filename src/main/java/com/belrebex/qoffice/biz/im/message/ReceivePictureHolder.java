/*
 * Renders a received picture bubble. createView inflates the layout, passes it to the base class's
 * initViews, caches the image and its mask overlay, and registers this holder for image clicks.
 * For an ImageMessageVo, bindMessage hands the picture to showPicture and loads the remote image.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

public class ReceivePictureHolder extends ReceivedMessageView {
	private SimpleDraweeView imageView;
	private View maskView;

	public ReceivePictureHolder(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View ret;
		ret = View.inflate(context, R.layout.chat_received_picture, null); 
		super.initViews(ret);
		imageView = (SimpleDraweeView) ret.findViewById(R.id.picture_receive_image);
		imageView.setOnClickListener(this);
        maskView = ret.findViewById(R.id.picture_receive_image_mask);
		return ret;
	}

	@Override
	protected void bindMessage(int position, MessageVo messageVo) {
		super.bindMessage(position, messageVo);
		if(messageVo instanceof ImageMessageVo){
			ImageMessageVo bean = (ImageMessageVo) messageVo;
			
            showPicture(bean.picture, imageView, maskView);
            imageView.setTag(messageVo);

			// The image loads only when the content URL is non-empty and picture metadata exists.
			// A GIF gets auth parameters appended to the full URL, while other images get the
			// thumbnail flag.
			if(!TextUtils.isEmpty(bean.content)){
				if (bean.picture != null) {
					if (bean.picture.isGif()) {
						loadImage(AppHelper.appendAuthParams(bean.content),
								imageView);
					} else {
						loadImage(AppHelper.appendThumbFlag(bean.content),
								imageView);
					}

				}

			}
			
			imageView.setOnLongClickListener(longClickListener);
			if (messageVo.isNeedBack) {
				maskView.setBackgroundResource(R.drawable.xx_hh_pic_red);
			} else {
				maskView.setBackgroundResource(R.drawable.xx_hh_pic);
			} 
			
		}
	}
}
