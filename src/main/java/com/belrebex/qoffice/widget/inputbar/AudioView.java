/*
 * Hold-to-talk recording panel: a press that lands on the microphone icon starts a VoiceManager
 * recording, duration callbacks update the seconds label, and the release or cancel of that
 * gesture stops the recording and hands its path and seconds to the RecordCompleteListener.
 * recordPath is the shared state: it is non-null while a recording runs, blocks a second start,
 * and tells the up handler that there is something to stop. The error callback clears it so that a
 * later press can record again.
 */
package com.belrebex.qoffice.widget.inputbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.voice.RecordListener;
import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

/**
 * Hold-to-talk panel: pressing the microphone starts a recording, lifting the finger ends it and hands the file
 * and its seconds to the RecordCompleteListener. With auto send off the panel closes after one
 * recording.
 */
public class AudioView extends LinearLayout implements RecordListener {

    public interface RecordCompleteListener {
        void onRecordComplete(String filePath, int length);
    }

    private final FontIcon micIcon;
    private final TextView timeView;
    private RecordCompleteListener recordCompleteListener;
    private boolean autoSend;
    private String recordPath;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextView(context);
        micIcon = new FontIcon(context);
        micIcon.setText(R.string.icon_font_yuyin);
        micIcon.setTextSize(64);
        micIcon.setTextColor(Color.GRAY);
        addView(timeView);
        addView(micIcon);
    }

    public void setRecordCompleteListener(RecordCompleteListener listener) {
        this.recordCompleteListener = listener;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only for a press inside the icon's bounds and only when none is
                // running. The icon's bounds and the event's coordinates are both relative to this
                // view.
                if (recordPath == null && event.getX() >= micIcon.getLeft() && event.getX() < micIcon.getRight()
                        && event.getY() >= micIcon.getTop() && event.getY() < micIcon.getBottom()) {
                    timeView.setText("0\"");
                    micIcon.setTextColor(Color.RED);
                    recordPath = VoiceManager.getInstance().startRecording(this);
                }
                // Every down returns true, even one outside the icon, so this view keeps receiving
                // the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recordPath != null) {
                    // The path is copied and cleared before stopping, so the panel is idle again
                    // before the listener runs.
                    String path = recordPath;
                    recordPath = null;
                    micIcon.setTextColor(Color.GRAY);
                    int seconds = VoiceManager.getInstance().stopRecording();
                    if (recordCompleteListener != null) {
                        recordCompleteListener.onRecordComplete(path, seconds);
                    }
                    // With auto send off the panel hides after each recording; with it on the
                    // panel stays for the next one.
                    if (!autoSend) {
                        setVisibility(GONE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onRecordStateChanged(int state) {
    }

    @Override
    public void onRecordDuration(int duration) {
        timeView.setText(duration + "\"");
    }

    /**
     * A failed start or stop drops the recording.
     */
    @Override
    public void onRecordError(int action) {
        // With the path cleared, the next press on the icon can start again, and the later release
        // does not call stopRecording.
        recordPath = null;
        micIcon.setTextColor(Color.GRAY);
    }
}
