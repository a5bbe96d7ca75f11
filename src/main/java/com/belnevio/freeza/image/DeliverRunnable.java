package com.belnevio.freeza.image;

import com.android.volley.toolbox.o;

/**
 * Replays a posted response with isImmediate false, so the listener applies it instead of posting
 * it again.
 */
class DeliverRunnable implements Runnable {

	final MagicImageListener listener;
	final o.c response;

	DeliverRunnable(MagicImageListener listener, o.c response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		listener.a(response, false);
	}
}
