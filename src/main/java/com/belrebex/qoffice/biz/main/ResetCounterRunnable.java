/*
 * Sets MainActivity's backPressCount back to zero each time run is called.
 */
package com.belrebex.qoffice.biz.main;

class ResetCounterRunnable implements Runnable {
    final MainActivity activity;

    ResetCounterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressCount = 0;
    }
}
