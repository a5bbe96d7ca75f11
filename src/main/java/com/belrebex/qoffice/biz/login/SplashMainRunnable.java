package com.belrebex.qoffice.biz.login;

import com.belrebex.qoffice.biz.main.MainActivity;

/**
 * Moves from the splash straight to MainActivity, finishing the splash so pressing back does not
 * return to it.
 */
class SplashMainRunnable implements Runnable {
    final SplashActivity activity;

    SplashMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.start(activity);
        activity.finish();
    }
}
