/*
 * Preview callback that passes each raw frame to the controller's scan and reports the outcome to
 * the listener. A non-null decoded string counts as success.
 */
package com.belrebex.qoffice.biz.camera;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {

	final CameraController controller;
	final ScanResultListener callback;
	
	PreviewFrameCallback(CameraController controller, ScanResultListener callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		String result = controller.scan(data);
		boolean success = (result != null);
		
		// 调用回调函数通知扫描结果
		callback.onScanResult(success, result);
	}

	
}
