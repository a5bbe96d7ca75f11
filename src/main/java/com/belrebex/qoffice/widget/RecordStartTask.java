/*
 * Starts a recording for a FullScreenRecordView: it prepares the recorder, switches the view to
 * full screen, records from the view's source into its file, then refreshes the recording UI.
 */
package com.belrebex.qoffice.widget;

class RecordStartTask implements Runnable {
    final FullScreenRecordView recordView;

    RecordStartTask(FullScreenRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        recordView.recorder.prepare();
        recordView.setIsFullScreen(true);
        recordView.recordResult = recordView.recorder.startRecord(recordView.recordSource, recordView
                .recordFile);

        // isRecording is set last, after the UI update, whatever startRecord returned; that return
        // value is kept in recordResult.
        recordView.updateRecordingUi();
        recordView.isRecording = true;
    }
}
