/*
 * Runs on the main thread after binding. If the activity is still open, it copies the service's
 * getSteps2 value into todaySteps and into the last dailyInfos entry, then refreshes the pager.
 */
package com.belrebex.qoffice.biz.pedometer;

class ServiceBindRunnable implements Runnable {
    final PedometerServiceConnection outer;

    ServiceBindRunnable(PedometerServiceConnection outer) {
        this.outer = outer;
    }

    @Override public void run() {
        if (!outer.activity.isFinished()) {
            // The last entry stands for today. An empty dailyInfos would make the index -1 and
            // throw.
            outer.activity.todaySteps =
                outer.activity.dailyInfos.get(outer.activity.dailyInfos.size() - 1).steps =
                    outer.activity.service.getSteps2();

            outer.activity.pagerAdapter.setData(outer.activity.dailyInfos);
            outer.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
