/*
 * Keeps one voice clip's path and length and draws them as a tappable label beside a delete
 * control. The label shows the PLAY or STOP prefix, the length in seconds and, while playing, a
 * percentage. Every state change goes through updateLabel, which also sets the label's minimum
 * width. Playback runs through the VoiceManager singleton, and the playing flag changes only when
 * a VoiceStateListener reports back, never directly on a tap. With bindAudio the caller's listener
 * gets those reports instead, so the view then changes only if that listener calls setState or
 * setProgress.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.voice.VoiceStateListener;

/**
 * A voice clip: its length in seconds, played or stopped by a tap through the VoiceManager, with
 * the share played while it plays, and a delete button that removes the clip.
 */
public class RecordProgressView extends LinearLayout {

	/** Told that the user deleted the clip. */
	public interface DeleteClickListener {
		void onDelete();
	}

	/**
	 * The prefix names what a tap will do: PLAY while stopped, STOP while playing.
	 */
	private static final String PLAY = "\u25B6 ";
	private static final String STOP = "\u25A0 ";
	/**
	 * Minimum label width in dp. With adjustWaveLength on, it grows by WIDTH_PER_SECOND_DP per
	 * second up to MAX_WIDTH_DP, so the cap is first hit at 44 seconds (70 + 3 × 44 = 202, clamped
	 * to 200).
	 */
	private static final int MIN_WIDTH_DP = 70;
	private static final int WIDTH_PER_SECOND_DP = 3;
	private static final int MAX_WIDTH_DP = 200;

	private final TextView label;
	private final TextView deleteView;
	/**
	 * Used by play when no caller listener is set; it feeds playback reports straight back into
	 * this view.
	 */
	private final VoiceStateListener selfListener = new ViewStateListener();
	/**
	 * Set only by bindAudio and cleared by setRecord, so a view reused for a plain record does not
	 * keep reporting to an earlier caller's listener.
	 */
	private VoiceStateListener stateListener;
	private DeleteClickListener deleteClickListener;
	private String recordPath;
	private int duration;
	private int progress;
	private boolean playing;
	private boolean adjustWaveLength;

	public RecordProgressView(Context context) {
		this(context, null);
	}

	public RecordProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER_VERTICAL);
		// Width 0 with weight 1 gives the label whatever the delete control leaves, which is the
		// whole row once that control is GONE.
		addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		deleteView = new TextView(context);
		deleteView.setText("\u00D7");
		deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		label.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decided from the last reported state, so a tap before the first report arrives
				// calls play again.
				if (playing) {
					stopPlaying();
				} else {
					play();
				}
			}
		});
		deleteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// reset stops playback while recordPath is still set and then clears it; the
				// delete listener hears only after the view is hidden.
				reset();
				setVisibility(View.GONE);
				if (deleteClickListener != null) {
					deleteClickListener.onDelete();
				}
			}
		});
		updateLabel();
	}

	/**
	 * The clip at source (a URL or a local path), duration seconds long, its playback reported to
	 * listener, which shows it on this view.
	 */
	public void bindAudio(int position, String source, int duration, VoiceStateListener listener) {
		this.stateListener = listener;
		setSource(source, duration);
	}

	public void setRecord(String source, int duration) {
		stateListener = null;
		setSource(source, duration);
	}

	public void setAudio(String source, int duration) {
		setRecord(source, duration);
	}

	public void setRecordSource(String source, int duration) {
		setRecord(source, duration);
	}

	private void setSource(String source, int duration) {
		recordPath = source;
		this.duration = duration;
		VoiceManager manager = VoiceManager.getInstance();
		// Rebinding a recycled view to the clip the VoiceManager is already playing shows STOP at
		// once; progress restarts at 0 until the next report.
		playing = source != null && source.equals(manager.currentSource);
		progress = 0;
		updateLabel();
	}

	public String getRecordPath() {
		return recordPath;
	}

	public void play() {
		if (recordPath != null) {
			// The playing flag is left alone here; it flips only when the chosen listener reports
			// STATE_PLAYING.
			VoiceManager.getInstance().play(recordPath, stateListener != null ? stateListener : selfListener);
		}
	}

	public void stopPlaying() {
		if (recordPath != null) {
			VoiceManager.getInstance().stop(recordPath);
		}
	}

	public void stopPlay() {
		stopPlaying();
	}

	/**
	 * Stops the clip and forgets it.
	 */
	public void reset() {
		// Must run before recordPath is cleared, because stopPlaying does nothing with a null
		// path.
		stopPlaying();
		recordPath = null;
		duration = 0;
		playing = false;
		progress = 0;
		updateLabel();
	}

	/**
	 * Shows a state of the VoiceStateListener: playing or not.
	 */
	public void setState(int state) {
		// Any state other than STATE_PLAYING counts as stopped and drops the shown percentage.
		playing = state == VoiceStateListener.STATE_PLAYING;
		if (!playing) {
			progress = 0;
		}
		updateLabel();
	}

	/**
	 * Shows the percentage played.
	 */
	public void setProgress(int percent) {
		// Stored even while stopped, but updateLabel shows it only while playing and above 0.
		progress = percent;
		updateLabel();
	}

	public void onPlayError() {
		setState(VoiceStateListener.STATE_STOPPED);
	}

	public void setDeleteClickListener(DeleteClickListener listener) {
		deleteClickListener = listener;
	}

	public void setDeleteViewVisible(boolean visible) {
		deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRecordBackground(int resId) {
		label.setBackgroundResource(resId);
	}

	/**
	 * The clip of a message received: the length shows at the far side of the bubble.
	 */
	public void showNeedBackStyle() {
		label.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
	}

	public void showNormalStyle() {
		label.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
	}

	/**
	 * With adjust on, the clip's width grows with its length, within bounds.
	 */
	public void setAdjustWaveLength(boolean adjust) {
		adjustWaveLength = adjust;
		updateLabel();
	}

	private void updateLabel() {
		// For example, a 12-second clip playing at 40 percent reads as the STOP prefix followed by
		// 12" 40%.
		StringBuilder text = new StringBuilder(playing ? STOP : PLAY);
		text.append(duration).append('"');
		if (playing && progress > 0) {
			text.append(' ').append(progress).append('%');
		}
		label.setText(text);
		float density = getResources().getDisplayMetrics().density;
		// Example: 10 seconds with adjust on gives 70 + 30 = 100 dp; with adjust off every clip
		// gets 70 dp.
		int widthDp = adjustWaveLength ? Math.min(MAX_WIDTH_DP, MIN_WIDTH_DP + WIDTH_PER_SECOND_DP * duration) : MIN_WIDTH_DP;
		// Converted to pixels by screen density and truncated, so 100 dp at density 1.5 is 150 px;
		// being a minimum, longer text can still widen the label.
		label.setMinWidth((int) (widthDp * density));
	}

	private class ViewStateListener implements VoiceStateListener {
		@Override
		public void onStateChanged(String source, int state) {
			setState(state);
		}

		@Override
		public void onProgress(String source, int percent) {
			setProgress(percent);
		}

		@Override
		public void onError(String source, int action) {
			onPlayError();
		}
	}
}
