package com.belrebex.framework.thread;

import android.os.Handler;
import android.os.Looper;

import com.belnevio.freeza.AppRuntime;

/**
 * Runs work on the main thread through the application runtime's main handler.
 */
public final class MainThreadRunner {

    /**
     * Read once when the class loads, so the runtime must already have its main handler by then.
     */
    public static final Handler handler = AppRuntime.getInstance().getMainHandler();

    private MainThreadRunner() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Same as postDelayed.
     */
    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the work runs inline and has finished before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
