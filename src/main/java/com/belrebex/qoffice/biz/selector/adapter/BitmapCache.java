/*
 * An LruCache for VideoSelectAdapter whose limit is measured in bytes: each entry weighs its
 * bitmap's getByteCount, so maxSize is a byte budget, not an entry count.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {

    final VideoSelectAdapter owner;

    BitmapCache(VideoSelectAdapter owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(Object k, Object bitmap) {
        // Keys must be Strings and values Bitmaps, or these casts throw ClassCastException.
        return byteSizeOf((String) k, (Bitmap) bitmap);
    }

    protected int byteSizeOf(String k, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
