/*
 * SwipeRefreshLayout that stops intercepting a gesture once it moves sideways past the touch slop,
 * leaving it to the child.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout{
	
	private int touchSlop; 
	private float lastX;
	
	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		 ViewConfiguration configuration = ViewConfiguration.get(context);  
	     touchSlop = configuration.getScaledTouchSlop(); 
	}
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Start of the gesture, which later moves are compared against.
			lastX = MotionEvent.obtain(event).getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// E.g. slop 16, down at x 100, move to x 120: 20 > 16, so nothing is intercepted.
			// Moves that stay within the slop sideways still go to the refresh layout.
			if (Math.abs(event.getX() - lastX) > touchSlop) {// 横向滑动超过阈值时不拦截，交给子控件处理
                return false;
            }
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event); 
	}
}
