package com.belrebex.qoffice.biz.im.message;

import com.belrebex.qoffice.voice.VoiceStateListener;

/**
 * Playback listener for a sent voice message; it passes state, progress and errors straight to the
 * owning SendVoiceView's audioView and does no read tracking.
 */
class SendVoicePlayCallback implements VoiceStateListener {
    final SendVoiceView owner;

    SendVoicePlayCallback(SendVoiceView owner){
        this.owner = owner;
    }
    @Override
    public void onStateChanged(String source, int state) {
        owner.audioView.setState(state);
    }

    @Override
    public void onProgress(String source, int position) {
        owner.audioView.setProgress(position);
    }

    @Override
    public void onError(String source, int errorType) {
        owner.audioView.onPlayError();
    }
}
