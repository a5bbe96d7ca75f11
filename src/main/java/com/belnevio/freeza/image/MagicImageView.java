/*
 * Shows an image fetched by the Volley ImageLoader from AppRuntime, keyed by a url or by a built
 * "local:" or "video:" key. Each setter stores imageUrl and calls loadImage, which waits until the
 * view has a size, cancels a pending request for a different url and starts a new one whose
 * MagicImageListener writes back into the package-visible fields. onLayout repeats loadImage with
 * the layout-pass flag set, and detaching cancels and clears the request.
 */
package com.belnevio.freeza.image;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.belnevio.freeza.AppRuntime;

public class MagicImageView extends ImageView {

	/**
	 * 加载图片的地址
	 */
	String imageUrl; 
	
	/**
	 * Zero means no error image, and the listener then falls back to placeholder.
	 */
	int errorResId;

	Drawable placeholder;

	/**
	 * Invoked by MagicImageListener after a response that carries a non-null bitmap.
	 */
	Callback callback; 
	
	private ImageLoader imageLoader;
	/**
	 * 当前的图片请求
	 */
	private ImageLoader.ImageContainer request;
	private int animateDuration = 400;
	private static final String LOCAL_PREFIX = "local:";
	private static final String VIDEO_PREFIX = "video:";
	
	/**
	 * While true, every setImageBitmap call fades in; an immediate cache hit turns it off.
	 */
	boolean animate = false;//是否显示动画

	public MagicImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}


	public MagicImageView(Context context) {
		this(context, null);
		initialize();
	}


	public MagicImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initialize();
	} 
	
	private void initialize(){
		imageLoader = AppRuntime.getInstance().getImageLoader();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();   
		// Screen width in pixels until a setter changes it; loadImage passes it as both the
		// maximum width and the maximum height.
		defaultWidth = dm.widthPixels;  
	}
	/**
	 * 设置网络的图片，默认的图片
	 * @param url 加载图片的地址
	 * @param defaultImage 默认的图片
	 */
	public void setImageUrl(String url, int defaultImage) { 
		imageUrl = url; 
		// A defaultImage of 0 keeps whatever placeholder was set before.
		if(defaultImage!=0)
			placeholder = getResources().getDrawable(defaultImage);
		loadImage(false);
	}


	public void setImageUrl(String url) { 
		imageUrl = url; 
		loadImage(false);
	}
	
	/**
	 * load a local image, keyed by name and width
	 * @param name name of image
	 * @param defaultWidth defaultWidth
	 * @param placeHolder loading placeholder
	 * @param callback called when loading has finished
	 */
	public void setLocalImage(String name, int defaultWidth,  Drawable placeHolder, Callback callback) {
		// For name "bg" and width 320 the key is "local:bg_320", so each width gets its own key.
		imageUrl = LOCAL_PREFIX + name + "_" + defaultWidth;
		this.defaultWidth = defaultWidth;
		this.callback = callback;
		if(placeHolder!=null)
			placeholder = placeHolder;
		loadImage(false);
	}
	
	/**
	 * load a video image by name
	 * @param name
	 * @param defaultWidth
	 * @param placeHolder
	 * @param callback
	 */
	public void setVideo(String name, int defaultWidth,  Drawable placeHolder, Callback callback) {
		imageUrl = VIDEO_PREFIX + name;
		this.defaultWidth = defaultWidth;
		this.callback = callback;
		if(placeHolder!=null)
			placeholder = placeHolder;
		loadImage(false);
	}


	public void setImageUrlWithPlaceholder(String url, Drawable placeholder) {
		this.imageUrl = url;
		this.placeholder = placeholder;
		loadImage(false);
	} 

	public void setErrorImageResId(int errorImage) { 
		errorResId = errorImage;
	}

	private void loadImage(boolean isInLayoutPass) {
		final int width = getWidth();
		final int height = getHeight();
		final boolean isFullyWrapContent = getLayoutParams() != null
				&& getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
				&& getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
		// An unmeasured view returns here, unless both layout dimensions are wrap_content; the
		// onLayout call loads it once it has a size.
		if (width == 0 && height == 0 && !isFullyWrapContent)
			return;
		if (TextUtils.isEmpty(imageUrl)) {//没有url，直接显示default image
			if (request != null) {
				request.cancelRequest();
				request = null;
			}
			if (placeholder != null)
				setImageDrawable(placeholder);
			return;
		}
		// The same url already in flight needs no new request; a different one is cancelled and
		// the old bitmap is cleared first.
		if (request != null && request.getRequestUrl() != null) {
			if(request.getRequestUrl().equals(imageUrl))
				return;
			request.cancelRequest(); 
			setImageBitmap(null);
		}
		// The layout-pass flag becomes the listener's animate flag, and the request is bounded to
		// defaultWidth by defaultWidth.
		if (imageLoader != null)
			request = imageLoader.get(imageUrl, new MagicImageListener(this,isInLayoutPass),defaultWidth,defaultWidth);
	} 

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		loadImage(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (request != null) {
			request.cancelRequest();
			setImageBitmap(null);
			// Nulling request lets the next onLayout after reattaching start a fresh load.
			request = null;
		}
		super.onDetachedFromWindow();
	} 
	public int defaultWidth = 0;

	public void setDefaultWidth(int w) {
		this.defaultWidth = w;
	}
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}


	/**
	 * Unlike detaching, this leaves both the current bitmap and the request field in place.
	 */
	public void cancelRequest() {
		if (request != null) {
			request.cancelRequest();
		}
	}

	public interface Callback {
		void onComplete();
	}

	/**
	 * Hears once that an image was loaded into the view.
	 */
	public interface OnLoadListener {
		void onLoaded();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(animate){
			// Fades alpha from 0 to 1 over animateDuration milliseconds, which is 400 by default.
			ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f,1.0f}).setDuration(animateDuration).start();	
		}
	}

	public void setAnimateDuration(int animateDuration) {
		this.animateDuration = animateDuration;
	}


	public void setAnimate(boolean animate) {
		this.animate = animate;
	}
	
}
