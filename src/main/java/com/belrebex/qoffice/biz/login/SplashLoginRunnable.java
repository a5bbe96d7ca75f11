package com.belrebex.qoffice.biz.login;

/**
 * Opens the login screen from the splash and finishes the splash so it leaves the back stack.
 */
class SplashLoginRunnable implements Runnable {
    final SplashActivity activity;

    SplashLoginRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.start(activity);
        activity.finish();
    }
}
