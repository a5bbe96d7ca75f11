/*
 * Touch listener that consumes the ACTION_UP of a gesture whose pressed flag was set, and
 * otherwise passes events to a TextView's own touch handling.
 */
package com.belrebex.qoffice.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MessageActionListener implements View.OnTouchListener {
	private boolean pressed;

	

	public void setPressedFlag(boolean pressed) {
		this.pressed = pressed;
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The flag is cleared on this consumed ACTION_UP and on each ACTION_DOWN, so
		// setPressedFlag(true) only takes effect when called after the down event of the same
		// gesture.
		if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
			pressed = false;
			return true;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = false;
		} 
		  
		boolean result = true;
		// For a view that is not a TextView, or when onTouchEvent throws, result stays true and
		// the event is consumed.
		if (v instanceof TextView) {
			try {
				
				result = v.onTouchEvent(event);
			} catch (Exception e) {
				
			}
		}
		
		return result;
	}
	
	
	
}
