/*
 * Finishes a remote play request: the url leaves pendingDownloads on success and on failure. The
 * downloaded local path is played only if that url is still the current source, so a clip the user
 * has since moved away from is cached but not played.
 */
package com.belrebex.qoffice.voice;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class VoiceDownloadCallback extends ContextApiCallback {
	final VoiceManager owner;
	final String fileUrl;
	
	VoiceDownloadCallback(VoiceManager voiceManager, Context context, String url) {
		super(context);
		this.owner = voiceManager;
		this.fileUrl =url;
	}

	@Override
	public void onDataSuccess(Object object) {
		String localPath = (String) object;
		this.onDownloaded(localPath);
	}

	public void onDownloaded(String source) {
		owner.pendingDownloads.remove(fileUrl);
		if (!fileUrl.equals(owner.currentSource)) {
			return;
		}
		owner.startPlayback(source);
	}

	@Override
	public void onException(int error, String errorMessage) {
		// A failure is reported only for the current source, and then the listener and the source
		// are cleared.
		super.onException(error, errorMessage);
		owner.pendingDownloads.remove(fileUrl);
		if (!fileUrl.equals(owner.currentSource)) {
			return;
		}
		if (owner.listener != null) {
			owner.listener.onError(fileUrl,
					VoiceStateListener.STATE_COMPLETED);
			owner.listener = null;
		}
		owner.currentSource = null;
	}
}
