/*
 * Runs LockSetupActivity's one-second delayed steps, choosing what to do from the activity's step
 * field rather than the message code. At step 4 it stores the pattern string and the gesture and
 * foreground flags, opens the main screen for a login entry, then finishes. Steps other than 2 and
 * 4 are ignored.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.os.Handler;
import android.os.Message;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.main.MainActivity;

class SetupHandler extends Handler {
	final LockSetupActivity activity;

	SetupHandler(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// step 2 (first pattern chosen) moves on to step 3 (confirm); step 4 (confirmed) saves the pattern
		if (activity.step == 2) {
			activity.step = 3;
			activity.refreshStep();
		} else if (activity.step == 4) {

			// Step 4 is only scheduled after a match, so chosenPattern is set here.
			PreferenceStore.getInstance().put("lock_key",
					LockPatternView.patternToString(activity.chosenPattern));
			PreferenceStore.getInstance().put("HasGesture", true);
			PreferenceStore.getInstance().put("isCurrentRunningForeground",
					true);

			if (activity.fromWhere != null
					&& activity.fromWhere.equals("login")) {
				MainActivity.start(activity);
			}
			activity.finish();

		}
	}
}
