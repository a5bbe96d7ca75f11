/*
 * Base for the step detectors. It holds the StepListener that subclasses report counts to and
 * gives empty sensor callbacks for them to override.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class BaseStepSensorListener implements SensorEventListener {
    /**
     * Must be set through setListener before sensor events arrive, because subclasses call it
     * without a null check.
     */
    protected StepListener listener;


    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
