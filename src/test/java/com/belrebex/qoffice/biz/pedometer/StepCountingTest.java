package com.belrebex.qoffice.biz.pedometer;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Steps from the hardware step counter as PedometerService receives them (the service waits on
 * framework classes not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private final List<Integer> steps = new ArrayList<>();

    /**
     * A step counter reading holds the running total since the last reboot in values[0].
     */
    private static SensorEvent counterReading(float total) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{total})
                .build();
    }

    @Test
    public void counterTotalsBecomeIncrementsFromTheFirstReadingAndAfterAReset() {
        StepCounterSensorListener listener = new StepCounterSensorListener();
        listener.setListener(steps::add);

        // The first total is only a baseline and reports nothing. 1012 reports 12, a repeated
        // total reports nothing, 40 is below the last total and becomes a new baseline, and 45
        // reports 5.
        listener.onSensorChanged(counterReading(1000));
        listener.onSensorChanged(counterReading(1012));
        listener.onSensorChanged(counterReading(1012));
        // the counter restarts after a reboot: no steps, a new baseline
        listener.onSensorChanged(counterReading(40));
        listener.onSensorChanged(counterReading(45));

        assertEquals(Arrays.asList(12, 5), steps);
    }
}
