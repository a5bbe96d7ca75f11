/*
 * Receives the result of an avatar request for the center fragment and closes its progress dialog
 * whether the call succeeds or fails.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.widget.AvatarImageView;

class CenterAvatarCallback implements ApiCallback<Void> {
    final CenterFragment centerFragment;

    CenterAvatarCallback(CenterFragment fragment) {
        centerFragment = fragment;
    }

    @Override
    public void onDataReceived(Void data) {
        centerFragment.hideProgressDialog2();
        // The cached avatar for this user is cleared first so that setAvatar reloads it instead of
        // showing the old image.
        AvatarImageView.clearAvatarCache(centerFragment.userId);
        centerFragment.avatarView.setAvatar(centerFragment.userName, centerFragment.userId);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        centerFragment.hideProgressDialog2();
    }
}
