package com.belrebex.mail.activity.detail;

import android.view.View;

/**
 * Back button in the title bar; it acts like the system back key.
 */
class BackClickListener2 implements View.OnClickListener {
	final MailFlagListActivity activity;

	BackClickListener2(MailFlagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
