/*
 * Confirm callback for the setup screen's operation-button dialog: it sets HasGesture false,
 * clears the stored lock_key, opens the main screen when setup came from login, then finishes
 * setup.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class RemoveGestureListener implements CommonDialog.CommonConfirmCallback {
	final LockSetupActivity activity;

	RemoveGestureListener(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		PreferenceStore.getInstance().put("HasGesture", false);
		PreferenceStore.getInstance().put("lock_key", "");
		if (activity.fromWhere != null
				&& activity.fromWhere.equals("login")) {
            MainActivity.start(activity);
		}
		activity.finish();
	}
}
