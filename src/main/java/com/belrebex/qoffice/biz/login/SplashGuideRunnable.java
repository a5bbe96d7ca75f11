/*
 * Runnable for the splash screen that opens GuideActivity and finishes the splash, so back
 * navigation does not return to it.
 */
package com.belrebex.qoffice.biz.login;

import com.belrebex.qoffice.biz.guide.GuideActivity;

class SplashGuideRunnable implements Runnable {
    final SplashActivity activity;

    SplashGuideRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideActivity.start(activity, false);
        activity.finish();
    }
}
