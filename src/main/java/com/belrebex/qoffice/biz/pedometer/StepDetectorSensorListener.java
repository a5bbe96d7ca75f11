/*
 * Reports one step for each step-detector event whose value is exactly 1.0. Events from any other
 * sensor type are ignored.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class StepDetectorSensorListener extends BaseStepSensorListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0) {
                    listener.onStep(1);
                }
            }

        }
    }
}
