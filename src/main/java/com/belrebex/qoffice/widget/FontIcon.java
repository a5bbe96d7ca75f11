/*
 * TextView that draws glyphs from an icon font asset, with optional fake bold set by an attribute.
 * The typeface is loaded once and shared by all instances through getFace.
 */
package com.belrebex.qoffice.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

public class FontIcon extends TextView {
	/**
	 * Shared by all instances; Typeface.DEFAULT here means loading the asset failed.
	 */
	private static Typeface typeface;

	public FontIcon(Context context) {
		this(context, null);
	}

	public FontIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		readAttrs(context, attrs);
	}

	static Typeface getFace() {
		// A DEFAULT value is reloaded, so a failed load is tried again by the next icon.
		if (typeface == null || Typeface.DEFAULT == typeface) {
			typeface = loadIconTypeface();
		}
		return typeface;
	}

	public FontIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(getFace());
		setIncludeFontPadding(true);
		readAttrs(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FontIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setTypeface(getFace());
		setIncludeFontPadding(true);
		readAttrs(context, attrs);
	}

	private static Typeface loadIconTypeface() {
		try {
			return Typeface.createFromAsset(YbApplication.getInstance().getAssets(), "font/iconfont.ttf");
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Falls back to the system font so building the view does not fail.
			return Typeface.DEFAULT;
		}
	}

	private boolean boldText = false;

	private void readAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontIcon);
		boldText = a.getBoolean(0,false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Applied to the paint right before each draw, so the bold attribute holds for every draw.
		if(boldText){
			getPaint().setFakeBoldText(true);
		}

		super.onDraw(canvas);
	}
}
