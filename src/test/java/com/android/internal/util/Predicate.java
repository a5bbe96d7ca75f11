package com.android.internal.util;

/** The hidden framework interface that Fresco 0.10 uses and android-all 15 no longer has. */
public interface Predicate<T> {
    /**
     * This is here so classes that reference it still link under the test runtime.
     */
    boolean apply(T t);
}
