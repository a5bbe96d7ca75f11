/*
 * Playback callbacks: onStateChanged takes a STATE_ value, onProgress takes a 0 to 100 percentage,
 * and onError takes a code for the failed step, such as ACTION_START when the file cannot be
 * opened.
 */
package com.belrebex.qoffice.voice;

public interface VoiceStateListener {
	//STATE 参变量
	public static final int STATE_IDLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_STOPPED = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_COMPLETED = 4;
	
	//ACTION参数
	public static final int ACTION_START = 1;
	public static final int ACTION_STOP = 2;
	public static final int ACTION_PAUSE = 3;
	public static final int ACTION_COMPLETE = 4;
	
	
	public void onStateChanged(String source, int state);
	public void onProgress(String source, int progress);
	public void onError(String source, int action);
}
