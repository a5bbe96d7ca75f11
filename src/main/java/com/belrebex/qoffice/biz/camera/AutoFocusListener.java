/*
 * Auto-focus callback that keeps a reference to its CameraController but ignores every focus
 * result, successful or not.
 */
package com.belrebex.qoffice.biz.camera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {

	final CameraController controller;
	
	AutoFocusListener(CameraController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// do nothing
	}

}
