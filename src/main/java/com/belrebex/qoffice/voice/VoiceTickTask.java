/*
 * Runs on the timer thread on each tick and lets each notify method decide whether its update
 * applies.
 */
package com.belrebex.qoffice.voice;

import java.util.TimerTask;

class VoiceTickTask extends TimerTask {
	final VoiceManager owner;
	
	VoiceTickTask(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void run() {
		owner.notifyProgress();
		owner.notifyDuration();
		owner.notifyAmplitude();
	}
}
