/*
 * Posted on each timer tick while recording, it maps the recorder's peak amplitude to
 * max*10/15000+1, capped at 10: 7500 gives 6 and 0 gives 1, and a failed read reports 1.
 */
package com.belrebex.qoffice.voice;

class AmplitudeUpdater implements Runnable {
	final VoiceManager owner;
	
	AmplitudeUpdater(VoiceManager voiceManager) {
		this.owner = voiceManager;
	}

	@Override
	public void run() {
		if (owner.amplitudeListener != null && owner.recorder != null) {
			try {
				int level = owner.recorder.getMaxAmplitude() * 10
						/ AmplitudeListener.MAX_AMPLITUDE_VALUE + 1;
				level = level <= 10 ? level : 10;
				owner.amplitudeListener.onAmplitude(level);
			} catch (Exception e) {
				owner.amplitudeListener.onAmplitude(1);
			}
		}
	}
}
