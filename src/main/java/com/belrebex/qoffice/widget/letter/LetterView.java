/*
 * Vertical letter strip drawn from a LetterIndex's section titles, one equal-height cell per
 * title. A touch down or move maps the finger's y to a cell, redraws that cell in bold black and
 * shows its letter in the optional overlay. The letter then goes to the listener or, when there is
 * none, the bound ListView jumps to the first user of that section. Touch handling and drawing
 * share touchedIndex, which goes back to -1 on up or cancel.
 */
package com.belrebex.qoffice.widget.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Side bar of the letters of a LetterIndex, top to bottom; touching or sliding over it reports
 * the letter under the finger.
 */
public class LetterView extends View {

	public interface OnTouchingLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterIndex letterIndex;
	private OnTouchingLetterChangedListener listener;
	private ListView listView;
	private TextView overlay;
	private int touchedIndex = -1;

	public LetterView(Context context) {
		this(context, null);
	}

	public LetterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLetterIndex(LetterIndex letterIndex) {
		this.letterIndex = letterIndex;
		invalidate();
	}

	/**
	 * The list the bar scrolls when it has no listener, and the view that shows the touched
	 * letter while the finger is down (may be null).
	 */
	public void bindListView(ListView listView, TextView overlay) {
		this.listView = listView;
		this.overlay = overlay;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	private List<String> letters() {
		// Reads the index's title list on every call, so a rebuilt index shows after the next
		// invalidate.
		return letterIndex == null ? Collections.<String>emptyList() : letterIndex.getTitles();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<String> letters = letters();
		if (letters.isEmpty()) {
			return;
		}
		float cellHeight = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == touchedIndex ? Color.BLACK : Color.DKGRAY);
			paint.setFakeBoldText(i == touchedIndex);
			// The baseline is the cell's middle plus half the text size: with 40px cells and 12px
			// text, cell 0 draws at y 26.
			float y = cellHeight * i + (cellHeight + paint.getTextSize()) / 2;
			canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<String> letters = letters();
		// With no letters the down is not taken, so the rest of the gesture goes elsewhere.
		if (letters.isEmpty()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
			invalidate();
			return true;
		}
		// Example: height 260, 26 letters and y 135 give 13.5, so cell 13. The clamp keeps slides
		// above or below the bar on the first or last cell.
		int index = (int) (event.getY() / getHeight() * letters.size());
		index = Math.max(0, Math.min(letters.size() - 1, index));
		// Only a change of cell reports, so sliding within one cell fires once.
		if (index != touchedIndex) {
			touchedIndex = index;
			onLetterTouched(letters.get(index));
			invalidate();
		}
		return true;
	}

	private void onLetterTouched(String letter) {
		if (overlay != null) {
			overlay.setText(letter);
			overlay.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			listener.onLetterChanged(letter);
		} else if (listView != null) {
			int position = letterIndex.getPositionForSection(letterIndex.getSectionForLetter(letter));
			if (position >= 0) {
				// The list's header rows come before the adapter rows, so their count is added to
				// the section's user position.
				listView.setSelection(position + listView.getHeaderViewsCount());
			}
		}
	}
}
