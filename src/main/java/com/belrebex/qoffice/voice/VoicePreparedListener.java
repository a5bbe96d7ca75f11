/*
 * When the player reports that it is prepared, it tells the current listener that the current
 * source is STATE_PLAYING.
 */
package com.belrebex.qoffice.voice;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final VoiceManager owner;
	
	VoicePreparedListener(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (owner.listener != null)
			owner.listener.onStateChanged(owner.currentSource,
					VoiceStateListener.STATE_PLAYING);
	}
}
