/*
 * Posted on each timer tick, it reports the elapsed whole recording seconds to the record
 * listener.
 */
package com.belrebex.qoffice.voice;

class DurationUpdater implements Runnable {
	final VoiceManager owner;
	
	DurationUpdater(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void run() {
		if (owner.recordListener != null) {
			owner.recordListener.onRecordDuration(owner.getRecordDuration());
		}
	}
}
