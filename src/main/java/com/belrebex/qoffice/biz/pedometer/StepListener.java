/*
 * Callback that receives new step counts from the detectors; step can be greater than 1.
 */
package com.belrebex.qoffice.biz.pedometer;

public interface StepListener {
    void onStep(int step);
}
