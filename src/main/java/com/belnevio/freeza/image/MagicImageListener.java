package com.belnevio.freeza.image;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.o;

class MagicImageListener implements o.d {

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
	public void a(final o.c response, boolean isImmediate) {

		// An immediate result during a layout pass is posted, so the bitmap is set after layout,
		// when this runs again with isImmediate false.
		if (isImmediate && animate) {
			view.post(new DeliverRunnable(this, response));
			return;
		}
		// The bitmap is applied only if the response matches the view's current imageUrl; a
		// response for an earlier URL shows the placeholder.
		if ( response.b()!= null && !TextUtils.isEmpty(response.c()) && response.c().equals(view.imageUrl)) {
			if(isImmediate){
				// The fade stays off until setAnimate(true) is called again.
				view.animate = false;
			}
			view.setImageBitmap(response.b());
		}else if (view.placeholder != null) {
			view.setImageDrawable(view.placeholder);  
		}
		if(view.callback!=null){
			view.callback.onComplete();
		}
	}
}
