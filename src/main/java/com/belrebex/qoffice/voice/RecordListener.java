/*
 * Recording callbacks: state changes get STATE_START or STATE_STOP, duration gets elapsed seconds,
 * and errors get ERROR_CODE_3 when starting or stopping fails.
 */
package com.belrebex.qoffice.voice;

public interface RecordListener {
	public static final int STATE_IDLE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;
    
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_3 = 3;
    
    public void onRecordStateChanged(int state);
    public void onRecordDuration(int duration);
    public void onRecordError(int action);
}
