/*
 * RelativeLayout that draws a stroked ring centered in itself, above its background and below its
 * children, with color, alpha, radius and stroke width taken from attributes or setters. The
 * setters only store values; resetColor is the only one that invalidates.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrebex.uban.R;

public class CustomCircleLayout extends RelativeLayout {

	private int color;
	private float strokeWidth;
	private float radius;
	private Paint paint;
	private int alpha;
	
	public CustomCircleLayout(Context context) {
		super(context);
		paint = new Paint();
		// Setting a background drawable also lets the group draw, which onDraw needs.
		setBackgroundColor(Color.TRANSPARENT);
	}

	public CustomCircleLayout(Context context , AttributeSet attrs){
		super(context, attrs);
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleLayout);
		// -1 when the attribute is absent.
		strokeWidth = a.getDimension(1, -1);
		radius = a.getDimension(0, 0);
		alpha = a.getInteger(2, 255);
		color = getResources().getColor(R.color.s_text_link_color);
		a.recycle();
		// Cleared here rather than by a background, so that a background set in the layout stays.
		setWillNotDraw(false);
	}

	public void setRadius(float radius){
		this.radius = radius;
	}
	
	public void setWidth(float width){
		this.strokeWidth = width;
	}
	
	public void setColor(int color){
		this.color = color;
	}
	
	public void setAlpha(int alpha){
		this.alpha = alpha;
	}
	
	public void resetColor(){
		color = getResources().getColor(R.color.s_text_link_color);
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Set after setColor, which would otherwise reset alpha to the color's own.
        paint.setAlpha(alpha);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke straddles the path, so half its width is subtracted to keep the outer edge at
        // radius: radius 20 with stroke 4 puts the path at 18 and the ring between 16 and 20.
        canvas.drawCircle(getWidth() / 2 ,getHeight() / 2, radius - strokeWidth /2 , paint);
		invalidate();
	}
}
