/*
 * Receives each scan outcome as a success flag and the decoded text, which is null on failure.
 */
package com.belrebex.qoffice.biz.camera;

public interface ScanResultListener {

	public void onScanResult(boolean success, String result);
}
