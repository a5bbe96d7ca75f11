package com.belrebex.framework.datacache;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the in-memory caches, one per owner, type and version; a new version starts empty.
 */
public class CacheProvider {

    private static final CacheProvider INSTANCE = new CacheProvider();

    private final Map<String, CacheBucket> buckets = new HashMap<String, CacheBucket>();

    public static CacheProvider getInstance() {
        return INSTANCE;
    }

    /**
     * maxAge is in milliseconds; a negative one keeps entries until they are replaced.
     */
    public synchronized CacheBucket openCache(String owner, CacheType type, int version, long maxAge) {
        // Example: "chat/PUBLIC_SERVICE_CACHE/2". A new version gets a new, empty bucket; the old
        // one stays in the map.
        String name = owner + "/" + type.name() + "/" + version;
        CacheBucket bucket = buckets.get(name);
        if (bucket == null) {
            // maxAge applies only when the bucket is first made. Later calls with another maxAge
            // get the first bucket unchanged.
            bucket = new CacheBucket(maxAge);
            buckets.put(name, bucket);
        }
        return bucket;
    }
}
