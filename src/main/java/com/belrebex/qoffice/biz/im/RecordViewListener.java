package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.widget.FullScreenRecordView;

/**
 * A recording finished in the full-screen recorder is sent as a voice message, as one from the
 * input bar's recorder is.
 */
class RecordViewListener implements FullScreenRecordView.RecordStatusListener {

    final ChatDetailActivity activity;

    RecordViewListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordComplete(String filePath, int seconds) {
        // The arguments go as seconds, then path, the reverse of the recorder's order.
        activity.sendVoice(seconds, filePath);
    }

}
