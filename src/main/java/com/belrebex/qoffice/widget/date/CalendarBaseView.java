/*
 * Abstract calendar view that loads shared sizes, colours and paints when constructed, keeps the
 * canvas from onDraw and leaves all painting to the subclass's drawContent. Touch handling uses
 * the subclass's getCellAt to turn a press and release on the same cell into onDayClick. The
 * colour fields are static, so each new instance overwrites them for all instances. The calendar
 * field is set to the current time once, at construction, and subclasses compare against it to
 * recognise today.
 */
package com.belrebex.qoffice.widget.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.uban.R;

import java.util.Calendar;
import java.util.List;

public abstract class CalendarBaseView extends View {

	protected static final int STYLE_NORMAL = 0;
	protected static final int STYLE_SELECTED = 1;
	protected static final int STYLE_DISABLED = 2;
	/**
	 * Static colour fields are shared by every instance and are reassigned each time initPaints
	 * runs.
	 */
	protected static int textColor;
	protected static int backgroundColor;
	protected static int linkColor;
	protected static int lightBackgroundColor;
	protected static int highlightColor;
	protected static int lineColor;
	protected static int grayColor;
	protected Paint textPaint;
	/**
	 * Only valid while onDraw is running, so subclass drawing helpers must be called from within
	 * drawContent.
	 */
	protected Canvas canvas;
	protected Calendar calendar;
	protected int leftPadding;
	protected float marginTop;
	protected float strokeWidth;
	protected float dotWidth;
	protected float dotMargin;
	protected Paint circlePaint;
	protected Paint selectPaint;
	protected Paint dotPaint;
	/**
	 * A 1-based grid cell number rather than a day of the month; subclasses compare it with cell
	 * numbers.
	 */
	protected int selectedDay;
	protected OnCalendarClickListener calendarClickListener;
	/**
	 * Cell recorded on ACTION_DOWN; 0 means no press is pending.
	 */
	private int pressedCell = 0;

	public CalendarBaseView(Context context) {
		super(context);
		initPaints();
	}

	public CalendarBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {

		// leftPadding is rounded to whole pixels, while the other sizes keep their fractional
		// values.
		leftPadding = getResources().getDimensionPixelSize(
				R.dimen.calendar_left_padding);
		marginTop = getResources().getDimension(
				R.dimen.calendar_marginTop);
		strokeWidth = getResources().getDimension(
				R.dimen.calendar_stroke_width);
		dotWidth = getResources().getDimension(
				R.dimen.calendar_dot_width);
		dotMargin = getResources().getDimension(
				R.dimen.calendar_dot_margin);

		textColor = Color.parseColor("#222222");
		backgroundColor = Color.parseColor("#fbfbfb");
		linkColor = getContext().getResources()
				.getColor(R.color.s_text_link_color);
		lightBackgroundColor = Color.parseColor("#fbfbfc");
		grayColor = Color.parseColor("#727272");
		highlightColor = getContext().getResources()
				.getColor(R.color.s_text_link_color);
		lineColor = Color.parseColor("#c5c2c2");
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.calendar_text_size));

		circlePaint = new Paint();
		circlePaint.setColor(Color.parseColor("#a8a8a8"));
		circlePaint
				.setStrokeWidth(getResources().getDimensionPixelSize(
						R.dimen.calendar_circle_width));

		selectPaint = new Paint();
		selectPaint.setColor(Color.parseColor("#2789e4"));
		selectPaint.setAntiAlias(true);
		selectPaint.setStyle(Paint.Style.FILL);
		selectPaint.setStrokeWidth(strokeWidth);

		dotPaint = new Paint();
		dotPaint.setColor(grayColor);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setStrokeWidth(dotWidth);

		// The check stops a repeated call from replacing a calendar that is already set.
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
	}

	public abstract void setSchedules(List<ScheduleVo> schedules);

	protected abstract void drawToday(float x, float y, int day, int month, int year);

	protected abstract void selectToday();

	/**
	 * Must map view coordinates to the same cell number for the press and the release, because
	 * onTouchEvent compares the two results.
	 */
	protected abstract int getCellAt(float x, float y);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The canvas is stored before drawContent so that helpers such as drawDot can draw without
		// being passed it.
		this.canvas = canvas;
		drawContent();
	}

	protected abstract void drawContent();

	protected abstract void drawDot(float x, float y, int color);

	protected abstract void onDayClick(int day);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Moves are ignored, and returning true for every event keeps the view receiving the rest
		// of the gesture after ACTION_DOWN.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedCell = getCellAt(x, y);
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedCell = 0;
			break;
		case MotionEvent.ACTION_UP:
			int cell = getCellAt(x, y);
			// A press on cell 9 released over cell 10 fires nothing; only the same cell counts as
			// a click.
			if (cell == pressedCell) {
				onDayClick(cell);
			}
			pressedCell = 0;
			break;
		}
		return true;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		calendarClickListener = listener;
	}

	/**
	 * Receives the date that was chosen.
	 */
	public interface OnCalendarClickListener {
		public void onCalendarClick(Calendar cal);
	}
}
