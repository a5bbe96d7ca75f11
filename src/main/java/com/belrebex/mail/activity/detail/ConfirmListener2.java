package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Confirm callback for a dialog; confirming does nothing.
 */
class ConfirmListener2 implements CommonDialog.CommonConfirmCallback {
	final MailDetailActivity activity;

	ConfirmListener2(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

}
