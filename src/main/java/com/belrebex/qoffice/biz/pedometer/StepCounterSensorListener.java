/*
 * Turns the step-counter sensor's running total into increments for each event.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.SensorEvent;

public class StepCounterSensorListener extends BaseStepSensorListener {
    /**
     * -1 means no baseline has been taken yet.
     */
    private int lastSteps = -1;

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            int steps = (int) event.values[0];
            // Readings of 0 or less are ignored.
            if (steps > 0 && steps < Integer.MAX_VALUE) {
                if (lastSteps < 0) {
                    lastSteps = steps;
                } else {

                    // Example: a baseline of 1200 and a reading of 1205 give onStep(5).
                    int updatedSteps = steps - lastSteps;
                    if (updatedSteps > 0) {
                        listener.onStep(updatedSteps);
                    }
                    // The baseline moves even when the reading drops, so a smaller total becomes
                    // the new start and nothing is reported for it.
                    lastSteps = steps;

                }
            }
        }
    }
}
