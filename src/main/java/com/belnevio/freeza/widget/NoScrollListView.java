/*
 * List whose measured height grows to fit its rows, so it does not scroll on its own.
 */
package com.belnevio.freeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**********************************
 * 一个高度自适应的ListView
 *
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shifted MAX_VALUE leaves the two top mode bits of the MeasureSpec clear, and AT_MOST
		// lets the list measure its rows up to that bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
