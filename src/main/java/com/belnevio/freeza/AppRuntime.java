package com.belnevio.freeza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belnevio.freeza.image.cache.BitmapMemoryCache;

/**
 * Process-wide runtime: the main-thread Handler, the application context, and the volley request
 * queue with its image loader and caches.
 */
public class AppRuntime {

	private static final String IMAGE_CACHE_NAME = "images";

	private static AppRuntime instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private RequestQueue requestQueue;
	private BitmapMemoryCache imageCache;
	private ImageLoader imageLoader;
	private Request<?> activeTask;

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

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	/**
	 * Queues the request; it stays the active task until its response is delivered or it is
	 * cancelled.
	 */
	public <T> Request<T> addRequest(Request<T> request) {
		activeTask = request;
		return getRequestQueue().add(request);
	}

	public <T> Request<T> sendRequest(Request<T> request) {
		return addRequest(request);
	}

	public Request<?> getActiveTask() {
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

	public synchronized ImageLoader getImageLoader() {
		if (imageLoader == null) {
			initImageCache();
			imageLoader = new ImageLoader(getRequestQueue(), imageCache);
		}
		return imageLoader;
	}

	/**
	 * The loader of images is the runtime itself: release() frees what it holds.
	 */
	public AppRuntime getLoader() {
		return this;
	}

	public Cache getCache() {
		return getRequestQueue().getCache();
	}

	/**
	 * Cancels every pending request and empties the image memory cache.
	 */
	public synchronized void release() {
		if (requestQueue != null) {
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
