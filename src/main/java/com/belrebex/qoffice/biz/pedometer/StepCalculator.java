/*
 * Static formulas for pedometer figures: linear factors per mode on a distance, calorie and
 * distance estimates scaled by weight, and a distance from stride, weight and step count.
 * calcStepDistance feeds computeDistance with the height as the stride and a fixed weight of 70,
 * in walk and metric form.
 */
package com.belrebex.qoffice.biz.pedometer;

public class StepCalculator {

    public static final int MODE_WALK = 0;
    public static final int MODE_RUN = 1;
    public static final int MODE_CYCLE = 2;
    public static final int MODE_STAIRS = 3;

    private static final double WALK_DIVISOR = 1407;
    private static final double RUN_DIVISOR = 1564;

    private float speedFactor;
    private float stepLength;
    private static double METRIC_RATE_HIGH = 1.02784823;
    private static double IMPERIAL_RATE_HIGH = 0.75031498;
    private static double METRIC_RATE_LOW = 0.708;
    private static double IMPERIAL_RATE_LOW = 0.517;

    public static double calcByMode(double distance, int mode) {
        // An unknown mode matches no case and returns 1.
        double value = 1;
        switch (mode) {
            case MODE_WALK:
                value = calcWalk(distance);
                break;
            case MODE_RUN:
                value = calcRun(distance);
                break;
            case MODE_CYCLE:
                value = calcCycle(distance);
                break;
            case MODE_STAIRS:
                value = calcStairs(distance);
                break;
        }
        return value;
    }

    public static double calcWalk(double distance) {
        // Linear in distance; for example, 1000 gives 7.79. Stairs use the same factor.
        return 0.00779 * distance;
    }
    public static double calcStairs(double distance) {
        return 0.00779 * distance;
    }

    public static double calcRun(double distance) {
        return 0.11397 * distance;
    }

    public static double calcCycle(double distance) {
        return 0.00246 * distance;
    }


    public static int getDefaultWeight(long height, long weight){
        // Both arguments are ignored.
        return 70;
    }

    public void setStepLength(float stepLength) {
        this.stepLength = stepLength;
    }


    public static double estimateCalories(long weight, double dist) {
        // For example, weight 50 and dist 1407 give 1407/1407 * (100/50) * 11.3 = 22.6. A weight
        // of 0 gives Infinity rather than an exception, because the division is in double.
        return dist / WALK_DIVISOR * (100.0 / weight) * 11.3f;
    }

    public static double estimateDistance(long weight, double cal) {
        // For example, cal 1564 and weight 100 give 1 * 1 * 100 = 100.
        return cal / RUN_DIVISOR * (100.0 / weight) * 100;
    }

    public static double calcStepDistance(long height ,long weight,long steps) {
        return computeDistance(height,(float) getDefaultWeight(height, weight), steps, false, true);
    }

    public static double computeDistance(float strideInCm, float userWeightKg,
                                         long numSteps, boolean isRun,
                                         boolean isMetricUnits) {
        double distanceInMeters = 0;
        // Both branches multiply rate, stride, steps and weight; the metric branch divides by
        // 100000 and the other by 63360. For example, walk, metric, stride 170, weight 70 and 1000
        // steps give 0.708 * 170 * 1000 * 70 / 100000 = 84.252.
        if (isMetricUnits) {
            distanceInMeters = isRun ? METRIC_RATE_HIGH * strideInCm * numSteps
                    * userWeightKg / 100000 : METRIC_RATE_LOW * strideInCm * numSteps
                    * userWeightKg / 100000;
            return distanceInMeters;
        } else {
            double distanceInMiles = isRun ? IMPERIAL_RATE_HIGH * strideInCm
                    * numSteps * userWeightKg / 63360 : IMPERIAL_RATE_LOW
                    * strideInCm * numSteps * userWeightKg / 63360;
            return distanceInMiles;
        }

    }

}
