package com.belrebex.framework.common;

import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * The cache key factory of the image pipeline: images are keyed by their uri.
 */
public final class CacheKeyFactoryProvider {

    private CacheKeyFactoryProvider() {
    }

    public static CacheKeyFactory getCacheKeyFactory() {
        // Every caller gets the library's shared default factory.
        return DefaultCacheKeyFactory.getInstance();
    }
}
