/*
 * Sends the service's current step count through pedometerManager.uploadIncr, then reposts itself
 * on the service handler every 1800000 ms, which is 30 minutes.
 */
package com.belrebex.qoffice.biz.pedometer;

class UploadStepsRunnable implements Runnable {
    final PedometerService service;

    UploadStepsRunnable(PedometerService service) {
        this.service = service;
    }

    @Override public void run() {
        service.pedometerManager.uploadIncr(service.steps);
        // 每30分钟上传一次
        service.handler.postDelayed(this, 1800000L);
    }
}
