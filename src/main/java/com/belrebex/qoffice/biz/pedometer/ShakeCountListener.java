/*
 * Increments the shake activity's stepCount once for every sensor event delivered, whatever the
 * sensor type or values are.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeCountListener implements SensorEventListener {
    final PedometerShakeActivity activity;

    ShakeCountListener(PedometerShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        activity.stepCount++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
