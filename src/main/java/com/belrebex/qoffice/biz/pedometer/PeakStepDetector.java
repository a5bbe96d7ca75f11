/*
 * Detects steps by folding the three accelerometer axes into one scaled value and watching for
 * reversals in its direction. Each reversal stores the value before it as a local minimum or
 * maximum. A step is reported when the gap between the latest minimum and maximum exceeds
 * threshold, is close in size to the previous gap, and does not swing to the side opposite the
 * last counted step. Steps are reported no more than once per 500 ms. The arrays are all indexed
 * by k, which is fixed at 0.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

//峰值的一个算法计步
public class PeakStepDetector extends BaseStepSensorListener {

    private static long now = 0;
    /**
     * Static, so the 500 ms spacing is shared by every instance.
     */
    private static long lastStepTime = 0;
    private float threshold = 10;
    private float[] avgHistory = new float[6];
    private float[] scale = new float[2];
    private float[] lastSign = new float[6];
    private float[][] peaks = new float[2][6];
    private float[] lastDiff = new float[6];
    private int lastPeakSide = -1;

    private final float GRAVITY = 480;
    private final float MAX_DOWN_COEFF = 0.016666668f;
    private final float MAX_UP_COEFF = 0.05098581f;

    /**
     * 480 * 0.5 = 240, which centres the scaled value.
     */
    private float offset =    GRAVITY * 0.5f;

    public PeakStepDetector() {
        // scale[0] is about -12.24 and scale[1] is about -4.0; only scale[1] is read when
        // computing v.
        scale[0] = -((GRAVITY * 0.5f) * MAX_UP_COEFF);
        scale[1] = -((GRAVITY * 0.5f) * MAX_DOWN_COEFF);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                //总的值
                float vSum = 0;
                for (int i = 0; i < 3; i++) {
                    // Example: an axis reading of 9.81 gives 240 - 4 * 9.81 = 200.76, so larger
                    // acceleration gives a smaller value.
                    final float v = offset + event.values[i] * scale[1];
                    vSum += v;
                }
                final int k = 0;

                float v = vSum / 3;

                // +1 when rising, -1 when falling, 0 when unchanged from the previous value.
                float direction = (v > avgHistory[k] ? 1 : (v < avgHistory[k] ? -1 : 0));
                //方向反转时记录波峰或波谷的值
                if (direction == -lastSign[k]) {
                    // A rise means the previous value was a local minimum and is stored in row 0;
                    // a fall means a local maximum, stored in row 1.
                    int peak = (direction > 0 ? 0 : 1);
                    peaks[peak][k] = avgHistory[k];
                    // Example: maximum 210 and minimum 195 give 15, which is above the threshold
                    // of 10.
                    float diff = Math.abs(peaks[peak][k] - peaks[1 - peak][k]);
                    if (diff > threshold) {

                        // Example: with lastDiff 12 and diff 15, 15 > 8 and 12 > 5 both hold.
                        boolean isAlmostAsLargeAsPrevious = diff > (lastDiff[k] * 2 / 3);
                        boolean isPreviousLargeEnough = lastDiff[k] > (diff / 3);
                        boolean isNotContra = (lastPeakSide != (1 - peak));

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                            now = System.currentTimeMillis();
                            if (now - lastStepTime > 500) {
                                listener.onStep(1);
                                this.lastPeakSide = peak;
                                this.lastStepTime = now;
                            }
                        } else lastPeakSide = -1;
                    }
                    // Updated on every reversal, even one below the threshold.
                    lastDiff[k] = diff;
                }
                lastSign[k] = direction;
                avgHistory[k] = v;
            }
        }
    }
}
