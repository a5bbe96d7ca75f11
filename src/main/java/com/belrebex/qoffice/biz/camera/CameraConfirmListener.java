/*
 * Confirm-dialog callback for CameraNewActivity. On confirm it clears the activity's photos and
 * then finishes the activity.
 */
package com.belrebex.qoffice.biz.camera;

import com.belrebex.qoffice.widget.dialog.CommonDialog.CommonConfirmCallback;

class CameraConfirmListener implements CommonConfirmCallback {

	final CameraNewActivity activity;
	
	CameraConfirmListener(CameraNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.clearPhotos();
        activity.finish();
	}

}
