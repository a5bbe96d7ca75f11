/*
 * Posted on the main thread with one step total. Unless the activity is finishing, it stores the
 * total as todaySteps and as the last dailyInfos entry's steps, then resets the pager data.
 */
package com.belrebex.qoffice.biz.pedometer;

class UpdateStepsRunnable implements Runnable {
    final PedometerStepCallback outer;
    final int steps;

    UpdateStepsRunnable(PedometerStepCallback outer, int steps) {
        this.outer = outer;
        this.steps = steps;
    }

    @Override public void run() {
        if (!outer.activity.isFinishing()) {


            outer.activity.todaySteps = steps;
            // The last entry stands for today. An empty list would make the index -1 and throw.
            outer.activity.dailyInfos.get(outer.activity.dailyInfos.size() - 1).steps =
                outer.activity.todaySteps;

            outer.activity.pagerAdapter.setData(outer.activity.dailyInfos);
            outer.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
