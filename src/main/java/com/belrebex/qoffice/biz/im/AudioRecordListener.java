package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.widget.inputbar.AudioView;

/**
 * Sends a finished voice recording as a voice message.
 */
class AudioRecordListener implements AudioView.RecordCompleteListener {

    final ChatDetailActivity activity;

    AudioRecordListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordComplete(String filePath, int length) {
        // sendVoice takes the length first, then the path, the reverse of this callback.
        activity.sendVoice(length, filePath);
    }

}
