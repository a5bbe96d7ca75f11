/*
 * Shares through the QQ SDK: an image to a QQ chat, a web page link to a QQ chat, or an
 * image-and-text post to Qzone. Each share method first calls ensureTencent, which creates the SDK
 * object from the application context on first use. It then fills a Bundle of SDK parameters and
 * hands it to the SDK. Nothing is shared if the SDK object is still null. The helper is a lazily
 * created singleton, and release frees the SDK object and clears that singleton.
 */
package com.belrebex.qoffice.biz.setting.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ImageUtils;
import com.belrebex.uban.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class QqShareHelper {
	private Tencent tencent;
	private static QqShareHelper instance;

	public static QqShareHelper getInstance() {
		if (instance == null) {
			instance = new QqShareHelper();
		}
		return instance;
	}
	
	public QqShareHelper(){
	}

	/**
	 * 分享图片到qq
	 */
	public void shareImage(Activity activity, Bitmap bm, IUiListener listener) {
		ensureTencent(activity);

		if (tencent != null) {
			// The SDK gets the image as a local file path under the disk cache directory, so the
			// bitmap is written to that file before the share.
			final String path=DiskCacheUtil.getDiskCacheDir(BaseApplication.getInstance())+File.separator+"mycode.jpg";
			// The cached file is rewritten on every call, so each share sends the bitmap it was given.
			ImageUtils.saveBitmap(path, bm, 100);
			
			Bundle params = new Bundle();
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,path);
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME,activity.getString(R.string.app_name));
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_IMAGE);
			tencent.shareToQQ(activity, params, listener);
		}
	}

	public void shareWebpage(Activity activity, String title, String abstractText, String thumbImage, String weblink) {
		ensureTencent(activity);

		if (tencent != null) {
			Bundle params = new Bundle();
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, weblink);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, abstractText);
			// A non-empty thumbnail URL is passed as a remote image. Otherwise the bundled logo is
			// passed as a local file.
			if(!TextUtils.isEmpty(thumbImage)){
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbImage);
			}else{
				final String path=DiskCacheUtil.getDiskCacheDir(BaseApplication.getInstance())+File.separator+"logo.jpg";
				// The logo file is written only when it does not exist yet, and later calls reuse
				// it.
				if(!new File(path).exists()){
					ImageUtils.saveBitmap(path, BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.logo), 100);
				}
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,path);
			}
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME,activity.getString(R.string.app_name));
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			// Unlike the other two share methods, this one takes no caller listener and reports
			// results to a QqShareListener bound to this helper.
			tencent.shareToQQ(activity, params, new QqShareListener(this));
		}
	}

	/**
	 * qq分享到空间
	 *
	 * @param activity
	 * @param title
	 * @param noticeUrl
	 * @param note
	 * @param thumbImagUrl
	 * @param listener
	 */
	public void shareToQzone(Activity activity, String title, String noticeUrl, String note, String thumbImagUrl,
			IUiListener listener) {
		ensureTencent(activity);

		if (tencent != null) {
			Bundle params = new Bundle();
			params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
			params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, note);
			params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, noticeUrl);
			// Qzone takes a list of image URLs, so a single thumbnail is wrapped in a one-element
			// list. An empty URL leaves the key out of the Bundle.
			if(!TextUtils.isEmpty(thumbImagUrl)){
				ArrayList<String> images = new ArrayList<String>();
				images.add(thumbImagUrl);
				params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
			}
			tencent.shareToQzone(activity, params, listener);
		}
	}

	private void ensureTencent(Context context) {
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		}
	}

	public void release() {
		if (tencent != null) {
			tencent.releaseResource();
			tencent = null;
		}

		// After this, getInstance builds a new helper. A reference a caller still holds keeps
		// working, because its next share recreates the SDK object through ensureTencent.
		instance = null;
	}
}
