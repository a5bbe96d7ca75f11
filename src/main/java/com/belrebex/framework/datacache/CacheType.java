package com.belrebex.framework.datacache;

/**
 * The kinds of data kept in memory caches; the ordinal is used as the key inside a cache.
 */
public enum CacheType {
    /**
     * Add new constants at the end; reordering shifts ordinals and so the keys.
     */
    PUBLIC_SERVICE_CACHE
}
