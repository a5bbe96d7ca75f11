/*
 * Touch listener that passes every event to the HorizontalListView's gesture detector. It consumes
 * the event only when the detector handles it.
 */
package com.belrebex.qoffice.biz.camera;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {

	final HorizontalListView listView;
	
	TouchForwardListener(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 将触摸事件转发给自己所在的List
		return listView.gestureDetector.onTouchEvent(event);
	}

}
