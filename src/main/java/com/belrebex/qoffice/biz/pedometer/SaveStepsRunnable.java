/*
 * Saves the service's step count to the database and reschedules itself on the service handler
 * every 300000 ms, which is five minutes.
 */
package com.belrebex.qoffice.biz.pedometer;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.qoffice.util.DateUtils;

class SaveStepsRunnable implements Runnable {
    final PedometerService service;

    SaveStepsRunnable(PedometerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long currentTime = DateUtils.todayStartMillis();
        // The day has changed since startTime. The count is stored under the old day, then steps
        // restart at 0 and startTime moves to today's start.
        if (service.startTime != currentTime) {
            DatabaseManager.getInstance().getDbStepsManager().insert(service.startTime, service.steps, service.profile.goal);


            service.steps = 0;
            service.startTime = currentTime;

            // Stores the reset value 0 under "pedometerincstep".
            PreferenceStore.getInstance().put("pedometerincstep", service.steps);
        } else {
            // Same day: today's row is written with the current count and goal.
            DatabaseManager.getInstance().getDbStepsManager().insert(currentTime, service.steps, service.profile.goal);

        }

        // 每5分钟保存一次
        service.handler.postDelayed(this, 300000L);
    }
}
