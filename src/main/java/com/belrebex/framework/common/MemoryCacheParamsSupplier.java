/*
 * Hands Fresco a fixed MemoryCacheParams. get returns the same object given to the constructor on
 * every call, so the cache limits never change after setup.
 */
package com.belrebex.framework.common;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier {

    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams memoryCacheParams) {
        this.params = memoryCacheParams;
    }

    @Override
    public Object get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return params;
    }

}
