package com.belnevio.freeza.image;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.belnevio.freeza.image.cache.BitmapMemoryCache;

/**
 * The image views' loader over the app's request queue and bitmap memory cache.
 */
public class MagicImageLoader extends ImageLoader {

	private final RequestQueue queue;
	private final BitmapMemoryCache cache;

	/**
	 * Keeps its own references to the queue and the cache because release needs both.
	 */
	public MagicImageLoader(RequestQueue queue, BitmapMemoryCache cache) {
		super(queue, cache);
		this.queue = queue;
		this.cache = cache;
	}

	/**
	 * Cancels the image requests still pending and empties the memory cache; other requests go
	 * on.
	 */
	public void release() {
		// The queue is shared with all the app's other requests, so the filter picks requests by
		// type instead of cancelling everything.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return request instanceof ImageRequest;
			}
		});
		// Cancelled requests deliver nothing, so the cache stays empty until new loads fill it.
		cache.clearCache();
	}
}
