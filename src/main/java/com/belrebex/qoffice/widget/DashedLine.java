/*
 * Draws a gray horizontal dashed line across the full width at the vertical center, with dash
 * sizes derived from the height.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 创建画笔
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.GRAY);
		// 创建路径
		Path path = new Path();

		int width = getWidth();
		int height = getHeight();
		
		// Dash and gap are both a quarter of the height, at least 1: a height of 20 gives 5 px
		// dashes and 5 px gaps at y 10.
		int padding = (height / 4 == 0) ? 1 : height / 4;
		int centerY = (height / 2 == 0) ? 1 : height / 2;
		
		path.moveTo(0, centerY);
		path.lineTo(width, centerY);
		p.setPathEffect(new DashPathEffect(new float[] { padding, padding, padding, padding }, 1));
		canvas.drawPath(path, p);
	}

}
