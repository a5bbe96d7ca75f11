/*
 * Confirm callback that logs out through LockActivity with the "handLock" reason; it neither
 * resets failCount nor finishes the activity.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class HandLockListener implements CommonDialog.CommonConfirmCallback {
	final LockActivity activity;

	HandLockListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.resetAndLogout("handLock");
	}
}
