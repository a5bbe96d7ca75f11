/*
 * Builds its children in code: a full-size preview view behind a centred row of two level meters
 * around a seconds label. startRecord posts startRunnable on a main-looper handler. The tick task,
 * start task, state callback, amplitude callback and layout listener are separate classes given
 * this view; they share its package-private fields such as recordFile, recordResult, recordSeconds
 * and the preview sizes. stopRecord cancels the tick, stops the inner Recorder, hides the view and
 * reports the result. Recorder owns the MediaRecorder and reports states and levels back through
 * the two callbacks.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.voice.AmplitudeListener;
import com.belrebex.qoffice.voice.RecordListener;
import com.belrebex.qoffice.voice.VoiceManager;

import java.io.File;

/**
 * Full-screen voice recorder: a level meter on each side of the elapsed time, one tick a second
 * until maxRecordSeconds, then the file goes to the RecordStatusListener.
 */
public class FullScreenRecordView extends FrameLayout {

    public interface RecordStatusListener {
        void onRecordComplete(String filePath, int seconds);
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread and may touch the views
     * whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tickRunnable = new RecordTickTask(this);
    final Runnable startRunnable = new RecordStartTask(this);
    final Recorder recorder = new Recorder();
    final RecordListener stateCallback = new RecordStateCallback(this);
    final AmplitudeListener amplitudeCallback = new RecordProgressCallback(this);

    int recordSource = MediaRecorder.AudioSource.MIC;
    File recordFile;
    /**
     * Path of the file being recorded, or null; stopRecord reports only a non-null value and then
     * clears it.
     */
    String recordResult;
    boolean isRecording;
    int recordSeconds;
    int maxRecordSeconds = 60;

    final View previewView;
    final TextView timeView;
    final AmplitudeView leftAmplitudeView;
    final AmplitudeView rightAmplitudeView;
    /**
     * previewWidth and previewHeight stay 0 until set, and resizePreview does nothing while they
     * are 0.
     */
    boolean layoutMeasured;
    int previewWidth;
    int previewHeight;
    /**
     * Aspect of the centre panel; resizePreview fits it into the measured preview area.
     */
    int videoWidth = 1;
    int videoHeight = 1;

    private RecordStatusListener recordStatusListener;

    public FullScreenRecordView(Context context) {
        this(context, null);
    }

    public FullScreenRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with alpha 0xCC of 0xFF, roughly 80% opaque.
        setBackgroundColor(0xCC000000);
        previewView = new View(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        leftAmplitudeView = new AmplitudeView(context);
        rightAmplitudeView = new AmplitudeView(context);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(32);
        timeView.setPadding(40, 0, 40, 0);
        // 80dp in pixels; at density 2 each meter is a 160px square.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        row.addView(leftAmplitudeView, new LinearLayout.LayoutParams(size, size));
        row.addView(timeView);
        row.addView(rightAmplitudeView, new LinearLayout.LayoutParams(size, size));
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // INVISIBLE rather than GONE, so the row keeps its size while the items are hidden.
        setItemVisible(false);
        getViewTreeObserver().addOnGlobalLayoutListener(new FullScreenLayoutListener(this));
    }

    public void setRecordStatusListener(RecordStatusListener listener) {
        this.recordStatusListener = listener;
    }

    /**
     * Starts a recording unless one is running.
     */
    public void startRecord() {
        if (!isRecording) {
            // Reset here and not in stopRecord, so stopRecord can still report the last count.
            recordSeconds = 0;
            handler.post(startRunnable);
        }
    }

    /**
     * Ends the recording, hides the view and hands a recorded file on with its seconds.
     */
    public void stopRecord() {
        // The tick is removed first, so no tick can run after stopping and advance the seconds.
        handler.removeCallbacks(tickRunnable);
        isRecording = false;
        // Recorder.stopRecord clears recordResult when stopping fails, so the check below sees
        // that outcome.
        recorder.stopRecord();
        setIsFullScreen(false);
        if (recordResult != null && recordStatusListener != null) {
            recordStatusListener.onRecordComplete(recordResult, recordSeconds);
        }
        recordResult = null;
    }

    void setIsFullScreen(boolean fullScreen) {
        // GONE also takes the view out of layout, unlike the INVISIBLE used for the items.
        setVisibility(fullScreen ? VISIBLE : GONE);
    }

    void setItemVisible(boolean visible) {
        int visibility = visible ? VISIBLE : INVISIBLE;
        leftAmplitudeView.setVisibility(visibility);
        rightAmplitudeView.setVisibility(visibility);
        timeView.setVisibility(visibility);
    }

    void updateRecordingUi() {
        // Level 1 lights only the lowest bar.
        leftAmplitudeView.setAmplitude(1);
        rightAmplitudeView.setAmplitude(1);
        updateRecordTime();
    }

    /**
     * Shows the elapsed seconds and the current level.
     */
    void updateRecordTime() {
        timeView.setText(recordSeconds + "\"");
        // The level is sampled only here, so the meters change once per time update.
        recorder.reportLevel();
    }

    /**
     * Fits the videoWidth:videoHeight panel into the measured preview area.
     */
    void resizePreview(int width, int height) {
        // Nothing is done before both sizes are known; this also keeps the divisions below away
        // from zero.
        if (previewWidth == 0 || previewHeight == 0 || width == 0 || height == 0) {
            return;
        }
        LayoutParams params = (LayoutParams) previewView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying. A 1920x1080 area holding a 4:3 panel gives
        // 5760 > 4320, so the panel takes height 1080 and width 1440. A 1080x1920 area holding 1:1
        // falls to the else branch and gets 1080x1080.
        if (previewWidth * height > previewHeight * width) {
            params.height = previewHeight;
            params.width = previewHeight * width / height;
        } else {
            params.width = previewWidth;
            params.height = previewWidth * height / width;
        }
        params.gravity = Gravity.CENTER;
        previewView.setLayoutParams(params);
    }

    /**
     * Records from recordSource into an AMR file; states go to stateCallback and levels (1 to 10)
     * to amplitudeCallback.
     */
    class Recorder {
        MediaRecorder mediaRecorder;

        /**
         * Stops any voice playback and names a new file in the cache folder.
         */
        void prepare() {
            VoiceManager.getInstance().stopPlayback();
            // Only names the file in the cache folder after the current millis; the MediaRecorder
            // creates it when recording starts.
            recordFile = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".amr");
        }

        /**
         * Returns the file's path, or null when the recorder could not start.
         */
        String startRecord(int source, File file) {
            try {
                mediaRecorder = new MediaRecorder();
                // MediaRecorder requires this order: source, format, encoder, output file,
                // prepare, start.
                mediaRecorder.setAudioSource(source);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                mediaRecorder.prepare();
                mediaRecorder.start();
                stateCallback.onRecordStateChanged(RecordListener.STATE_START);
                return file.getAbsolutePath();
            } catch (Exception e) {
                // Any failure releases the recorder, deletes the partial file and reports the
                // error; the null return tells the caller nothing started.
                release();
                file.delete();
                stateCallback.onRecordStateChanged(RecordListener.ERROR_CODE_3);
                return null;
            }
        }

        void stopRecord() {
            // Nothing was started, so no state is reported.
            if (mediaRecorder == null) {
                return;
            }
            try {
                mediaRecorder.stop();
                stateCallback.onRecordStateChanged(RecordListener.STATE_STOP);
            } catch (RuntimeException e) {
                // Too short to hold any sound: the file is dropped.
                recordFile.delete();
                recordResult = null;
                stateCallback.onRecordStateChanged(RecordListener.ERROR_CODE_3);
            }
            // Released on both paths, so the next recording starts with a fresh MediaRecorder.
            release();
        }

        void reportLevel() {
            if (mediaRecorder != null) {
                // getMaxAmplitude gives the peak since its last call. Zero maps to 1, half of
                // MAX_AMPLITUDE_VALUE maps to 6, and the full value gives 11, clamped to 10.
                int level = mediaRecorder.getMaxAmplitude() * 10 / AmplitudeListener.MAX_AMPLITUDE_VALUE + 1;
                amplitudeCallback.onAmplitude(Math.min(level, 10));
            }
        }

        private void release() {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                // Cleared so a repeated stop or release does nothing.
                mediaRecorder = null;
            }
        }
    }

    /**
     * Ten bars, lit up to the level.
     */
    static class AmplitudeView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int amplitude;

        AmplitudeView(Context context) {
            super(context);
        }

        void setAmplitude(int amplitude) {
            this.amplitude = amplitude;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Splits the height into 20 parts: ten bars, each one part tall with a one-part gap.
            // At height 200, bar 0 spans 180 to 190 and bar 9 spans 0 to 10.
            float barHeight = getHeight() / 20f;
            for (int i = 0; i < 10; i++) {
                // Bars below the level are lit; level 3 lights the bottom three.
                paint.setColor(i < amplitude ? Color.WHITE : Color.DKGRAY);
                float top = getHeight() - (i + 1) * 2 * barHeight;
                // Each bar is one tenth wider than the one below, so bar 9 fills the width.
                canvas.drawRect(0, top, getWidth() * (i + 1) / 10f, top + barHeight, paint);
            }
        }
    }
}
