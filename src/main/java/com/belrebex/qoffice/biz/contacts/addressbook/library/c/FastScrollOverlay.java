package com.belrebex.qoffice.biz.contacts.addressbook.library.c;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * 通讯录快速索引
 *
 */
public interface FastScrollOverlay {

	public void setSectionIndexer(SectionIndexer indexer);
	/**
	 * Called with the list's new size; FastScroller lays its bar out from width and height.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh);
	public void draw(Canvas canvas);
	public boolean onTouchEvent(MotionEvent ev);
	public void setHidden(boolean hidden);
}
