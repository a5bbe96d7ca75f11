package com.belrebex.qoffice.biz.im;

import java.util.TimerTask;

/**
 * Hides the recent-picture shortcut when its time is up, on the main thread.
 */
class RefreshTimerTask extends TimerTask {

    final ChatDetailActivity activity;

    RefreshTimerTask(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer tasks run on the timer's thread, so the view change is posted to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hidePicShortcut();
            }
        });
    }

}
