package com.belnevio.freeza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.belnevio.freeza.image.MagicImageLoader;
import com.belnevio.freeza.image.MediaNetwork;
import com.belnevio.freeza.image.cache.BitmapMemoryCache;

import java.io.File;

/**
 * Process-wide runtime: the main-thread Handler, the application context, and the volley request
 * queue with its image loader and caches.
 */
public class AppRuntime {

	private static final String IMAGE_CACHE_NAME = "images";
	private static final String REQUEST_CACHE_DIR = "volley";

	private static AppRuntime instance;

	/**
	 * Built on the main looper, so posts run on the UI thread whichever thread first creates the
	 * runtime.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private RequestQueue requestQueue;
	private BitmapMemoryCache imageCache;
	private MagicImageLoader imageLoader;
	private Request<?> activeTask;

	/**
	 * Synchronized so that threads calling this at the same time get one shared instance.
	 */
	public static synchronized AppRuntime getInstance() {
		if (instance == null) {
			instance = new AppRuntime();
		}
		return instance;
	}

	/**
	 * Keeps the application context; the queue and the loader are made on first use.
	 */
	public void init(Context context) {
		// Keeps the application context so that an Activity passed in is not held for the life of
		// the process.
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return mainHandler;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * The request queue, started on first use; its network also serves the image view's local
	 * images and video frames.
	 */
	public synchronized RequestQueue getRequestQueue() {
		// init must have run first: the cache folder comes from context, and a null context throws
		// NullPointerException here.
		if (requestQueue == null) {
			requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), REQUEST_CACHE_DIR)),
					new MediaNetwork(new BasicNetwork(new HurlStack())));
			// start launches Volley's cache and network threads; requests added to a queue that
			// was never started never run.
			requestQueue.start();
		}
		return requestQueue;
	}

	/**
	 * Queues the request; it stays the active task until its response is delivered or it is
	 * cancelled.
	 */
	public <T> Request<T> addRequest(Request<T> request) {
		// Only the last request added is tracked; an earlier one is no longer reported even while
		// it runs.
		activeTask = request;
		return getRequestQueue().add(request);
	}

	public <T> Request<T> sendRequest(Request<T> request) {
		return addRequest(request);
	}

	public Request<?> getActiveTask() {
		// A cancelled or answered request counts as finished, so this gives null for it.
		if (activeTask == null || activeTask.isCanceled() || activeTask.hasHadResponseDelivered()) {
			return null;
		}
		return activeTask;
	}

	public synchronized void initImageCache() {
		if (imageCache == null) {
			imageCache = BitmapMemoryCache.getInstance(context, IMAGE_CACHE_NAME);
		}
	}

	public ImageLoader getImageLoader() {
		return getLoader();
	}

	public synchronized MagicImageLoader getLoader() {
		if (imageLoader == null) {
			// The cache is made first because the loader's constructor takes it.
			initImageCache();
			imageLoader = new MagicImageLoader(getRequestQueue(), imageCache);
		}
		return imageLoader;
	}

	public Cache getCache() {
		return getRequestQueue().getCache();
	}

	/**
	 * Cancels every pending request and empties the image memory cache.
	 */
	public synchronized void release() {
		if (requestQueue != null) {
			// Accepts every request, images included; the queue itself keeps running and takes new
			// requests after this.
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
		activeTask = null;
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}
}
