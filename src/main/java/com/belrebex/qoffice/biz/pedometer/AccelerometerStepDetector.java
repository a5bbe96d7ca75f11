/*
 * Turns raw accelerometer readings into steps. Readings are sampled at most once per 250 ms window
 * of wall-clock time, and a summed change across the three axes above 15 counts as a step
 * candidate. Candidates wait in the static steps counter and go to the StepListener once
 * accumulatedTime reaches 500. The static fields are shared by every instance.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class AccelerometerStepDetector extends BaseStepSensorListener {

    private static final int MIN_STEP_INTERVAL_MS = 250;// 计算步数的最小时间间隔

    /**
     * Candidates not yet reported; static, so every detector instance adds to and clears the same
     * count.
     */
    public static long steps = 0;
    /**
     * Grows by 250 per candidate: 250 gives no flush, then 500 and 750 flush, and 1000 flushes and
     * drops back to 750.
     */
    public static long accumulatedTime = 0;//累计

    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    private long lastEventTime = 0;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        Sensor sensor = sensorEvent.sensor;

        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Wall-clock time, not the sensor event timestamp, drives the sampling window.
                final long eventTime = System.currentTimeMillis();

                //取默认的加速器采样时间间隔
                if ((eventTime - lastEventTime) > MIN_STEP_INTERVAL_MS) {

                    lastEventTime = eventTime;

                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];

                    // Example: previous (0, 9.8, 0) and now (3, 2, 4) give 3 + 7.8 + 4 = 14.8,
                    // which is below 15, so there is no candidate.
                    float sum = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
                    if (sum > 15f) {

                        //此时下一次采样时间
                        long tmp = eventTime + MIN_STEP_INTERVAL_MS - 10;
                        // Moving the mark 240 ms ahead means the next sample must come more than
                        // 490 ms after this candidate.
                        lastEventTime = tmp;

                        //这里的累加值 后面用来判断 实际行走 时间
                        accumulatedTime += MIN_STEP_INTERVAL_MS;

                        // lastY is still 0 before any sample has been stored, so a candidate on
                        // the first stored sample is not counted.
                        if (lastY != 0.0f) {
                            steps++;
                        }
                        //累计采样时间 >=500 开始累加计步
                        if (accumulatedTime >= 500) {
                            // Each buffered step is reported separately as onStep(1).
                            for (int index = 0; index < steps; index++) {
                                listener.onStep(1);
                            }
                            if (accumulatedTime >= 1000) {
                                accumulatedTime -= 250;
                            }
                            //累积步数归0
                            steps = 0;
                        }

                    }

                    //上次取默认间隔内采样的加速度,便于下次差值过滤
                    lastX = x;
                    // Stored for every sampled reading, candidate or not, so the next difference
                    // is measured from this sample.
                    lastY = y;
                    lastZ = z;
                }
            }
        }
    }

}
