/*
 * Reacts to recorder state changes for a FullScreenRecordView; on the start state it schedules the
 * first one-second tick, and the start, stop and error states are logged.
 */
package com.belrebex.qoffice.widget;

import android.util.Log;

import com.belrebex.qoffice.voice.RecordListener;

class RecordStateCallback implements RecordListener {

    final FullScreenRecordView recordView;

    RecordStateCallback(FullScreenRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onRecordStateChanged(int state) {
        // Any other state value matches no case and is ignored.
        switch (state) {
            case STATE_START:
                // Starts the tick chain: RecordTickTask reschedules itself every 1000 ms until the
                // maximum length is reached, so a second start event would queue a second chain.
                recordView.handler.postDelayed(recordView.tickRunnable, 1000);
                Log.i("recordListener", "start to record");
                break;
            case STATE_STOP:
                Log.i("recordListener", "record complete");
                break;
            case ERROR_CODE_3:
                Log.i("recordListener", "record error");
                break;
        }

    }

    /**
     * Duration and error reports are ignored.
     */
    @Override
    public void onRecordDuration(int duration) {
    }

    @Override
    public void onRecordError(int action) {
    }

}
