/*
 * Holds one lazily created manager per process: getInstance locks a private object so that
 * concurrent first calls share one instance, and it keeps the Context from the first call.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;

public class HandLockManager {

    private final Context context;

    private int retryCount = 0;
    private boolean checkPending = false;
    /**
     * 10 * 60 * 1000 ms is 600,000 ms, or ten minutes; being public and static, it is shared by
     * every caller.
     */
    public static long lockTimeout = 10 * 60 * 1000;
    public static int lockState = 1;
    private boolean showing = false;

    public static HandLockManager instance = null;
    private static final String TAG = "HandLockManger";
    private static final Object lock = new Object();

    public HandLockManager(Context context) {
        this.context = context;
    }

    public static HandLockManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new HandLockManager(context);
            }
            return instance;
        }
    }
}
