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
	 * FastScroller reads the first two arguments as view width and height and ignores the rest.
	 */
	public void layout(int l, int t, int r, int b);
	public void draw(Canvas canvas);
	public boolean onTouchEvent(MotionEvent ev);
	public void setDisabled(boolean disabled);
}
