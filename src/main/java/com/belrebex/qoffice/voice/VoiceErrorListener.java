/*
 * On a player error it stops the timer and playback, reports ACTION_PAUSE to the listener, clears
 * the listener and the source, and returns false to mark the error as not handled.
 */
package com.belrebex.qoffice.voice;

import android.media.MediaPlayer;

class VoiceErrorListener implements MediaPlayer.OnErrorListener {
	final VoiceManager owner;
	
	VoiceErrorListener(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.stopTimer();
		owner.stopPlayback();
		if (owner.listener != null) {
			owner.listener
					.onError(owner.currentSource, VoiceStateListener.ACTION_PAUSE);
			owner.listener = null;
		}
		owner.currentSource = null;
		return false;
	}
}
