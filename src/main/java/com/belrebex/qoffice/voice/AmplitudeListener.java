/*
 * Receives the recording volume as a level from 1 to 10.
 */
package com.belrebex.qoffice.voice;

public interface AmplitudeListener {
	public static final int MAX_AMPLITUDE_VALUE = 15000;

	public void onAmplitude(int amplitude);
}
