/*
 * Renders a sent picture bubble. createView inflates the layout, hands it to the base class's
 * bindViews, caches the image and mask, and registers this holder for image clicks. For an
 * ImageMessageVo, bindMessage picks a URL, loads it, and sets the mask background from the
 * need-back flag.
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

import java.io.File;

public class SendPictureHolder extends MessageViewHolder {
	private SimpleDraweeView imageView;
	private View maskView;
	
	public SendPictureHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		View ret = View.inflate(context, R.layout.chat_send_picture, null); 
		super.bindViews(ret);
		imageView = (SimpleDraweeView) ret.findViewById(R.id.picture_send_image);
		imageView.setOnClickListener(this);
		maskView = ret.findViewById(R.id.picture_send_image_mask);
		return ret;
	}
	
	@Override
	protected void bindMessage(int position, MessageVo vo) {
		super.bindMessage(position, vo);
		if (vo instanceof ImageMessageVo) {
			ImageMessageVo bean = (ImageMessageVo) vo;	
            showPicture(bean.picture, imageView, maskView);
			
			imageView.setTag(vo);
			imageView.setOnLongClickListener(longClickListener);
			
			// The URL is chosen in this order: an existing local file first, then the remote
			// content. The remote content gets auth parameters for a GIF and the thumbnail flag
			// otherwise. With no picture metadata, the content gets the thumbnail flag.
			String url="";
			if(bean.picture!=null){
				boolean isUseLocal=false;
				String picPath=bean.picture.getPath();

				// prefer the local file when it still exists
				if(!TextUtils.isEmpty(picPath)){
					File localf=new File(picPath);
					if(localf.exists()){
						isUseLocal=true;
						url="file://"+picPath;
					}
				}

				if(isUseLocal==false&&!TextUtils.isEmpty(bean.content)){
					if(bean.picture.isGif()){
						url=AppHelper.appendAuthParams(bean.content);
					}else{
						url=AppHelper.appendThumbFlag(bean.content);
					}
				}

			}else if(!TextUtils.isEmpty(bean.content)){
				url=AppHelper.appendThumbFlag(bean.content);
			}

			// An empty URL skips loading and leaves the image view as it was.
			if(!TextUtils.isEmpty(url)){
				loadImage(url,imageView);
			}
			
			if (vo.isNeedBack) {
				maskView.setBackgroundResource(R.drawable.xx_hh_pic_red);
			} else {
				maskView.setBackgroundResource(R.drawable.xx_hh_pic);
			} 
		}
	}
	
}
