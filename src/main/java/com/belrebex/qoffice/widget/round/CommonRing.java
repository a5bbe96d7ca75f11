/*
 * Progress ring: onDraw strokes a full light gray circle, then a blue arc from twelve o'clock
 * covering current/max of 360 degrees, then centers the optional bitmap over both. Each setter
 * only stores its value and invalidates, so the setters can be called in any order.
 */
package com.belrebex.qoffice.widget.round;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top by current out of max, with an image in its middle.
 */
public class CommonRing extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progressMax;
	private int progressCurrent;
	private Bitmap centerBitmap;

	public CommonRing(Context context) {
		this(context, null);
	}

	public CommonRing(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonRing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setProgressMax(int max) {
		progressMax = max;
		invalidate();
	}

	public void setProgressCurrent(int current) {
		progressCurrent = current;
		invalidate();
	}

	/**
	 * The image drawn in the middle; 0 for none.
	 */
	public void setCenterBitmap(int resId) {
		centerBitmap = resId == 0 ? null : BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centered on the oval's edge, so the oval is inset by half the stroke width
		// to keep the stroke inside the view.
		float inset = paint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		// A max of zero or less, or no progress, draws only the gray ring; this also keeps the
		// division below from dividing by zero.
		if (progressMax > 0 && progressCurrent > 0) {
			paint.setColor(Color.rgb(0x33, 0x99, 0xff));
			// Current is capped at max: with max 10 and current 4 the arc sweeps 144 degrees, and
			// current 15 gives the full 360.
			canvas.drawArc(oval, -90, 360f * Math.min(progressCurrent, progressMax) / progressMax, false, paint);
		}
		if (centerBitmap != null) {
			canvas.drawBitmap(centerBitmap, (getWidth() - centerBitmap.getWidth()) / 2f,
					(getHeight() - centerBitmap.getHeight()) / 2f, null);
		}
	}
}
