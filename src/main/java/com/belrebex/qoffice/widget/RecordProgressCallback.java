/*
 * Passes each amplitude reading from the recorder to both amplitude views of a
 * FullScreenRecordView and logs it.
 */
package com.belrebex.qoffice.widget;

import android.util.Log;

import com.belrebex.qoffice.voice.AmplitudeListener;

class RecordProgressCallback implements AmplitudeListener {

    final FullScreenRecordView recordView;

    RecordProgressCallback(FullScreenRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onAmplitude(int amplitude) {
        recordView.leftAmplitudeView.setAmplitude(amplitude);
        recordView.rightAmplitudeView.setAmplitude(amplitude);
        // Logs every reading at info level under the tag recordView.
        Log.i("recordView", ""+amplitude);

    }
}
