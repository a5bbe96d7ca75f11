/*
 * Keeps values by int key along with the elapsedRealtime of each put; get treats entries older
 * than maxAge milliseconds as absent.
 */
package com.belrebex.framework.datacache;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory cache; an entry older than the bucket's maxAge reads as absent.
 */
public class CacheBucket {

    private final long maxAge;
    private final ConcurrentHashMap<Integer, Object> values = new ConcurrentHashMap<Integer, Object>();
    private final ConcurrentHashMap<Integer, Long> times = new ConcurrentHashMap<Integer, Long>();

    CacheBucket(long maxAge) {
        this.maxAge = maxAge;
    }

    public void put(int key, Object value) {
        times.put(key, SystemClock.elapsedRealtime());
        values.put(key, value);
    }

    public Object get(int key) {
        Long time = times.get(key);
        // With maxAge 1000 and a put at 5000, a get at 6000 returns the value and a get at 6001
        // returns null. A negative maxAge never expires, and expired entries stay in the maps.
        if (time == null || (maxAge >= 0 && SystemClock.elapsedRealtime() - time > maxAge)) {
            return null;
        }
        return values.get(key);
    }
}
