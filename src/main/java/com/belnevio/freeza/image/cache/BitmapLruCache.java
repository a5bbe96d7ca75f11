/*
 * Bitmap LRU whose size unit is bytes, so maxSize is a byte budget.
 */
package com.belnevio.freeza.image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapMemoryCache owner;

    BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // A 100-pixel-wide ARGB_8888 bitmap has 400 row bytes; at 50 rows it counts 20000.
        return value.getRowBytes() * value.getHeight();
    }
}
