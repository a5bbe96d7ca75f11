/*
 * Serializable record of one day's steps and goal. Weight falls back to 55 and height to 165 when
 * no profile is attached.
 */
package com.belrebex.qoffice.biz.pedometer;

import com.belrebex.framework.vo.pedometer.PedometerProfile;

import java.io.Serializable;

public class StepRecord implements Serializable {
    public PedometerProfile profile;
    /**
     * The goal is 5000 unless it is set otherwise.
     */
    public int goal = 5000;

    public int steps;

    public long totalSteps;

    public long getWeight() {
        return profile != null ? profile.weight : 55;
    }

    public long getHeight() {
        return profile != null ? profile.height : 165;
    }


    public long getSteps() {
        return steps;
    }

    public double getCalories() {
        // Passes weight, height and steps, with the fallbacks applied, to
        // StepCalculator.calcStepDistance.
        return StepCalculator.calcStepDistance(getWeight(), getHeight(), getSteps());
    }

}
