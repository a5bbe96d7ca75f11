/*
 * Confirm callback for LockActivity's dialog: it logs out with "close" or "handLock" according to
 * fromWhere, resets the static failure count to zero, then finishes the activity.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class CloseOrHandLockListener implements CommonDialog.CommonConfirmCallback {
	final LockActivity activity;

	CloseOrHandLockListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (activity.fromWhere.equals("close")) {
			activity.resetAndLogout("close");
		} else {
			activity.resetAndLogout("handLock");
		}

		LockActivity.failCount = 0;
		activity.finish();

	}
}
