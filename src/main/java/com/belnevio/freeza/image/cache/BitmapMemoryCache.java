/*
 * Implements Volley's ImageCache with an in-memory LRU of bitmaps, keyed by Md5Util.md5 of the
 * request url. getInstance hands out one shared instance, and CacheConfig decides at construction
 * whether the LRU exists and how many bytes it may hold. With the LRU off, lookups return null,
 * and puts and removals do nothing.
 */
package com.belnevio.freeza.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.belnevio.freeza.util.Md5Util;

public class BitmapMemoryCache implements  ImageLoader.ImageCache {
	
	private static BitmapMemoryCache instance;
	private LruCache<String, Bitmap> memoryCache;
	
	  /** Cache size default */
    private static final int CACHE_SIZE = 1024 * 1024 * 100; // 100MB
    /** Default compress quality */
    private static final int JPEG_QUALITY = 70;
    private static final boolean MEMORY_CACHE_ENABLED = true;
    private static final boolean DISK_CACHE_ENABLED = true;
    private static final boolean FLAG_DISABLED = false;
   
    /** Default memory cache size in bytes */
    private static final int MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 12);

    /** Compress format when writing images to the cache. */
    private static final CompressFormat COMPRESS_FORMAT = CompressFormat.JPEG;

    public static class CacheConfig {
        public String url;
        /**
         * Defaults to a twelfth of the heap limit, for example 16 MB when maxMemory is 192 MB.
         */
        public int memoryCacheSize = MEMORY_CACHE_SIZE;
        public int diskCacheSize = CACHE_SIZE;
        public CompressFormat compressFormat = COMPRESS_FORMAT;
        public int compressQuality = JPEG_QUALITY;
        public boolean useMemoryCache = MEMORY_CACHE_ENABLED;
        public boolean useDiskCache = DISK_CACHE_ENABLED;
        public boolean reuseBitmaps = FLAG_DISABLED;

        public CacheConfig(String url) {
            this.url = url;
        }
    }
	
	public BitmapMemoryCache(Context context, CacheConfig cacheConfig) {
		initCache(context, cacheConfig);
	}
	
	public BitmapMemoryCache(Context context, String uniqueName) {
		this(context, new CacheConfig(uniqueName));
	}
	
	public static BitmapMemoryCache getInstance(Context context, String uniqueName)
    {
        return getInstance(context, new CacheConfig(uniqueName));
    }

    /**
     * Synchronized so that concurrent first calls build one instance; once it is built, the
     * context and config passed by later calls are ignored.
     */
    public static synchronized BitmapMemoryCache getInstance(Context context, CacheConfig cacheConfig)
    {
        if(instance == null)
            instance = new BitmapMemoryCache(context, cacheConfig);
        return instance;
    }
    
 
	private void initCache(Context context, CacheConfig cacheConfig) {
		if (cacheConfig.useMemoryCache) {
            // The size is a byte budget, since BitmapLruCache counts each bitmap as its row bytes
            // times its height.
            memoryCache = new BitmapLruCache(this, cacheConfig.memoryCacheSize);
        }
	}
	
	public Bitmap getMemoryBitmap(String key) {
        if (memoryCache != null) {
            // LruCache.get also marks the entry as the most recently used.
            final Bitmap memBitmap = memoryCache.get(key);

            if (memBitmap != null) { 
                return memBitmap;
            }
        }
        return null;
    }
	
	public void clearCache() {
		memoryCache.evictAll();
	}

	@Override
	public Bitmap getBitmap(String url) {
		// The hashing here must match putBitmap and removeBitmap, or stored bitmaps would never be
		// found.
		Bitmap bitmap = getMemoryBitmap(Md5Util.md5(url));
        return bitmap == null ? null : bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		String key = Md5Util.md5(url);
		if (key != null && bitmap != null) { 
            if (memoryCache != null) {
                // An existing entry for the key is kept, so a second bitmap for the same url is
                // dropped.
                if (memoryCache.get(key) == null) {
                    memoryCache.put(key, bitmap); 
                }
            }
        }
	}
	
	public void removeBitmap(String url){
		// Empty or null urls are ignored.
		if (!TextUtils.isEmpty(url)) {
			String key = Md5Util.md5(url);
			if (memoryCache != null) {
				memoryCache.remove(key);
			}
		}
	}
}
