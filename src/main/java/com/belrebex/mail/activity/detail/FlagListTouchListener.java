package com.belrebex.mail.activity.detail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the more menu on any touch of the list.
 */
class FlagListTouchListener implements View.OnTouchListener {
	final MailFlagListActivity activity;

	FlagListTouchListener(MailFlagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.dismissMoreMenu();
		// Returns false so the list still gets the touch for scrolling and clicks.
		return false;
	}
}
