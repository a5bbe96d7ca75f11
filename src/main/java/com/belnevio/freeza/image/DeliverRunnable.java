/*
 * Replays a Volley image result to a MagicImageListener when run, later on the view's message
 * queue, flagged as not immediate.
 */
package com.belnevio.freeza.image;

import com.android.volley.toolbox.ImageLoader;

class DeliverRunnable implements Runnable {

	final MagicImageListener listener;
	final ImageLoader.ImageContainer response;

	DeliverRunnable(MagicImageListener listener, ImageLoader.ImageContainer response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		listener.onResponse(response, false);
	}
}
