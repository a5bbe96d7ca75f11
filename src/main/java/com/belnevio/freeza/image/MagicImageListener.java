/*
 * Handles Volley results for one MagicImageView. An error shows the error resource, or the
 * placeholder when errorResId is 0, and a bitmap is shown only while its url still equals the
 * view's imageUrl.
 */
package com.belnevio.freeza.image;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MagicImageListener implements ImageLoader.ImageListener {

	final MagicImageView view;
	final boolean animate;

	MagicImageListener(MagicImageView view, boolean animate) {
		this.view = view;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view.errorResId != 0)
			view.setImageResource(view.errorResId);
		else
			view.setImageDrawable(view.placeholder);
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

		// With animate set, an immediate result is re-posted through DeliverRunnable and comes
		// back here with isImmediate false.
		if (isImmediate && animate) {
			view.post(new DeliverRunnable(this, response));
			return;
		}
		if ( response.getBitmap()!= null && !TextUtils.isEmpty(response.getRequestUrl()) && response.getRequestUrl().equals(view.imageUrl)) {
			// Immediate bitmaps clear the view's animate flag, so no fade plays for them.
			if(isImmediate){
				view.animate = false;
			}
			view.setImageBitmap(response.getBitmap());
		}else if (view.placeholder != null) {
			view.setImageDrawable(view.placeholder);  
		}
		if(view.callback!=null && response.getBitmap()!=null){
			view.callback.onComplete();
		}
	}
}
