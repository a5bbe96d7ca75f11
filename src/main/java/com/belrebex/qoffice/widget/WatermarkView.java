/*
 * SurfaceView that paints its text as a faint, tilted, repeated watermark. Each surface size
 * change hands a SurfaceChangeTask to BackgroundTaskRunner, which calls drawWatermark with the new
 * size; that locks the holder's canvas, tiles the text rotated by -37 degrees over a region twice
 * the surface size and posts the canvas. Empty text means nothing is drawn.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.uban.R;

public class WatermarkView extends SurfaceView implements SurfaceHolder.Callback{


	private SurfaceHolder holder;
	private String text;
	private int textSize;

	public WatermarkView(Context context, String text) {
		super(context);
		holder = getHolder();
		// Registering as the holder's callback makes surfaceChanged fire once the surface has a
		// size.
		holder.addCallback(this);
		this.text = text;
		textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_media_small);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		BackgroundTaskRunner.execute(new SurfaceChangeTask(this, width, height));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}


	/**
	 * Rotation is about (x, y) and undone after drawing, so later drawing on the canvas is not
	 * rotated.
	 */
	void drawRotatedText(Canvas canvas, String text, float x, float y, Paint p, float angleDeg) {
		if(angleDeg != 0){
			canvas.rotate(angleDeg, x, y);
		}
		canvas.drawText(text, x, y, p);
		if(angleDeg != 0){
			canvas.rotate(-angleDeg, x, y);
		}
	}


	// Tiles the text over the canvas, shifting every other row by half a cell
	void drawTiledText(Canvas canvas, int width, int height, Paint textPaint, float angleDegree) {
		if (angleDegree != 0) {
			// This rotation is about the canvas origin, unlike the one in drawRotatedText.
			canvas.rotate(angleDegree);
		}
		int gapX = getContext().getResources().getDimensionPixelSize(R.dimen.security_bg_width_margin);
		int gapY = getContext().getResources().getDimensionPixelSize(R.dimen.security_bg_height_margin);
		int x = -width*1/2;
		int y = 0;
		int length = text.length();
		// Cell width is estimated as textSize times the character count rather than measured from
		// the paint. Example: textSize 30 and 4 characters give w 120.
		int w = textSize * length;
		int h = textSize;
		// The counts round down and then get one added, so a part-cell at the edge is still
		// covered: width 1000 with w 120 and gapX 40 gives 1000 / 160 = 6, then 7 columns.
		int columns = width / (w + gapX);
		int rows = height / (h + gapY);
		columns++;
		rows++;
		// Half a cell: w 120 and gapX 40 give 280/2 - 60 = 80, half of 160.
		int halfCellShift = (2 * w + gapX) / 2 - w / 2;

		for (int m = 0; m < rows; m++) {
			for (int n = 0; n < columns; n++) {
				// Even rows start at the row origin; odd rows start halfCellShift further right,
				// staggering the grid.
				if (m%2 == 0) {
					x = (gapX + w) * n + x;
				} else {
					x = x + halfCellShift + ((gapX + w) * n);
				}
				// Baselines step by h + gapY starting at gapY, so the first row sits gapY below
				// the top.
				y = (h + gapY) * m + gapY;
				canvas.drawText(text, x, y, textPaint);
				// x holds the absolute position just drawn, so it is reset to the row start before
				// the next cell.
				x = -width*1/2;
			}
		}
		if (angleDegree != 0) {
			canvas.rotate(-angleDegree);
		}
	}


	final void drawWatermark(int w, int h) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			Paint textPaint = new Paint();
			// Alpha 51 of 255 is 20% opacity black.
			textPaint.setColor(Color.argb(51, 0, 0, 0));
			textPaint.setAlpha(51);
			textPaint.setTextSize(textSize);
			// Twice the surface size is passed, which keeps tiles over the view's corners after
			// the -37 degree rotation.
			drawTiledText(canvas, 2 * w, 2 * h, textPaint, -37);
		} catch (Exception ex) {
			// A failure to lock or draw ends silently; finally still posts the canvas if one was
			// obtained.
			return;
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}


}
