/*
 * Advances a FullScreenRecordView's recording clock by one second per run and stops the recording
 * at the limit.
 */
package com.belrebex.qoffice.widget;

class RecordTickTask implements Runnable {

    final FullScreenRecordView recordView;

    RecordTickTask(FullScreenRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        recordView.recordSeconds++;
        recordView.updateRecordTime();
        // Example: with maxRecordSeconds 60, the 60th tick stops the recording instead of posting
        // another; removeCallbacks also drops any tick still queued.
        if (recordView.recordSeconds >= recordView.maxRecordSeconds)
        {
            recordView.stopRecord();
            recordView.handler.removeCallbacks(recordView.tickRunnable);
        } else {
            recordView.handler.postDelayed(recordView.tickRunnable, 1000);
        }
    }
}
