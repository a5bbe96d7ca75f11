/*
 * Click handler that onCreate sets on MailFlagListActivity's back view. Every click is forwarded
 * to the activity's onBackPressed.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

/**
 * Back button in the title bar; it acts like the system back key.
 */
class FlagListBackClickListener implements View.OnClickListener {
	final MailFlagListActivity activity;

	FlagListBackClickListener(MailFlagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
