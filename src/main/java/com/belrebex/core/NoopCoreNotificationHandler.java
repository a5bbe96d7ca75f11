/*
 * Accepts both notifications and discards them, so bodies are still unpacked and the handle
 * methods still return their codes, but nothing else happens.
 */
package com.belrebex.core;

public class NoopCoreNotificationHandler extends CoreNotificationHandler {
	@Override
	public void onReportLocationError(String logicId, String userId) {
	}
	@Override
	public void onShutdown(String logicId, String reason, int errcode) {
	}
}
