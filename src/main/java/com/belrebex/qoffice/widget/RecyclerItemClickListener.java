/*
 * Attached to a RecyclerView as an item touch listener, it feeds each touch event to a
 * GestureDetector that reports only a single tap up. When that tap is over a child, the listener
 * gets the child and its adapter position. It never claims interception, so scrolling and the
 * children's own touch handling go on.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells of a tap on an item of a RecyclerView, with the item's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true here is what makes the detector's onTouchEvent report the tap;
				// the other callbacks keep SimpleOnGestureListener's false.
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
		View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
		if (child != null && listener != null && gestureDetector.onTouchEvent(event)) {
			// The position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION
			// (-1) for a child with no adapter position, such as one being removed.
			listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
