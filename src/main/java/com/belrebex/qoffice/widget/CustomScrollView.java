/*
 * ScrollView with its vertical scrollbar hidden that tells a listener about each move event it
 * handles, then scrolls as usual.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView{

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Fires before the normal handling and does not change its result.
		if(ev.getAction() == MotionEvent.ACTION_MOVE && scrollListener != null){
			scrollListener.onScroll();
		}
		return super.onTouchEvent(ev);
	}
	
	private OnScrollListener scrollListener;
	
	public void setOnScrollListener(OnScrollListener listener){
		this.scrollListener = listener;
	}
	
	public interface OnScrollListener{
		public void onScroll();
	}
}
