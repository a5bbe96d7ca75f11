/*
 * Receives step totals from PedometerService and hands each one to MainThreadRunner.post, where
 * UpdateStepsRunnable writes it into the activity.
 */
package com.belrebex.qoffice.biz.pedometer;

import com.belrebex.framework.thread.MainThreadRunner;

class PedometerStepCallback implements PedometerService.StepsListener {
    final PedometerActivity activity;

    PedometerStepCallback(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepsChanged(final int steps) {

        MainThreadRunner.post(new UpdateStepsRunnable(this, steps));


    }
}
