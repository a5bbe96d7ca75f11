/*
 * At the end of playback it tears down the player through stopPlayback, which already sends
 * STATE_STOPPED, then sends STATE_COMPLETED and drops the listener so no later events reach it.
 */
package com.belrebex.qoffice.voice;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceManager owner ;
	
	VoiceCompletionListener(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.stopTimer();
		owner.stopPlayback();
		if (owner.listener != null) {
			owner.listener.onStateChanged(owner.currentSource, VoiceStateListener.STATE_COMPLETED);
			owner.listener = null;
		}
		owner.currentSource = null;
	}
}
