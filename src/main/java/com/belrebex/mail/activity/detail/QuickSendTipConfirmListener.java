package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Confirm callback for a dialog; confirming does nothing.
 */
class QuickSendTipConfirmListener implements CommonDialog.CommonConfirmCallback {
	final MailDetailActivity activity;

	QuickSendTipConfirmListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

}
