/*
 * Reports playback progress as an integer percentage, position*100/duration; for example 3000 ms
 * of 12000 ms gives 25.
 */
package com.belrebex.qoffice.voice;

class ProgressUpdater implements Runnable {
	final VoiceManager owner;
	
	ProgressUpdater(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void run() {
		if (owner.player != null && owner.listener != null) {
			owner.listener.onProgress(owner.currentSource,
					(owner.player.getCurrentPosition() * 100)
							/ owner.player.getDuration());
		}
	}
}
