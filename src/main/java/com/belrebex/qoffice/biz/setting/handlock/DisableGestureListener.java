/*
 * Confirm callback for the setup screen's back-key dialog: it turns OpenGesture off, clears the
 * stored lock_key, opens the main screen when setup was started from login, then finishes setup.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DisableGestureListener implements CommonDialog.CommonConfirmCallback {
	final LockSetupActivity activity;

	DisableGestureListener(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		PreferenceStore.getSharedInstance().put("OpenGesture", false);
		PreferenceStore.getInstance().put("lock_key", "");
		if (activity.fromWhere != null
				&& activity.fromWhere.equals("login")) {
            MainActivity.start(activity);
		}

		activity.finish();

	}
}
