/*
 * Draws imageCount dots centred in a row, each in a cell twice the dot size wide. The dot at
 * selection uses selectBitmap and the others use normalBitmap, each falling back to a circle when
 * its bitmap is unset. setViewPager takes the count from the pager's adapter and attaches an
 * ImageDotLayoutListener. onPageSelected moves the selection only once this view is registered as
 * a page-change listener, which setViewPager itself does not do.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots, one per page, the current one marked; it follows a ViewPager once bound to it.
 * The dots are the images set for the selected and the other pages, or plain circles.
 */
public class ImageDotView extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dotSize;
	private int imageCount;
	private int selection;
	private Bitmap selectBitmap;
	private Bitmap normalBitmap;

	public ImageDotView(Context context) {
		this(context, null);
	}

	public ImageDotView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageDotView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 6dp in pixels; dots are spaced by twice this.
		dotSize = 6 * getResources().getDisplayMetrics().density;
	}

	public void setImageCount(int count) {
		imageCount = count;
		// A shrinking count resets a selection that would fall outside it, for example selection 4
		// with count 3 becomes 0. setSelection does no such check, so an out-of-range position
		// marks no dot.
		if (selection >= count) {
			selection = 0;
		}
		invalidate();
	}

	public void setSelection(int position) {
		selection = position;
		invalidate();
	}

	public void setSelectBitmap(int resId) {
		selectBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setNormalBitmap(int resId) {
		normalBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	/**
	 * Shows one dot per page of the pager and follows its page once it is laid out.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (viewPager.getAdapter() != null) {
			setImageCount(viewPager.getAdapter().getCount());
		}
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ImageDotLayoutListener(this, viewPager));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imageCount <= 0) {
			return;
		}
		float cell = dotSize * 2;
		// Centres the row: width 300, dotSize 12 and 5 dots give a 120-wide row starting at 90, so
		// the first centre is at 102.
		float left = (getWidth() - cell * imageCount) / 2f;
		float centerY = getHeight() / 2f;
		for (int i = 0; i < imageCount; i++) {
			float centerX = left + cell * i + cell / 2;
			Bitmap bitmap = i == selection ? selectBitmap : normalBitmap;
			if (bitmap != null) {
				// Bitmaps are drawn at their own size, centred on the cell, and are not scaled to
				// dotSize.
				canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f, paint);
			} else {
				paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
				canvas.drawCircle(centerX, centerY, dotSize / 2, paint);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
