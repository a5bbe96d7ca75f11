/*
 * Finishes an avatar load for the center fragment. It hides the progress dialog and, on success,
 * shows either the organisation avatar or the locally chosen file at tmpPath.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.net.Uri;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.AvatarImageView;

class CenterAvatarLoadCallback extends ContextApiCallback<Void> {
    final CenterFragment centerFragment;
    final String tmpPath;

    CenterAvatarLoadCallback(CenterFragment fragment, Context context, String s) {
        super(context);
        centerFragment = fragment;
        tmpPath = s;
    }

    @Override
    public void onDataSuccess(Void data) {
        centerFragment.hideProgressDialog2();
        Uri uri;
        String ulr = AccountManager.getInstance().getCurrentOrgAvatar();
        if (StringUtils.isEmpty(ulr)) {
            uri = Uri.parse("file://" + tmpPath);
            AvatarImageView.clearAvatarCache(centerFragment.userId);
        } else {
            uri = Uri.parse(ulr);
        }
        centerFragment.avatarView.setImageURI(uri);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        // The base class handles the error first; the dialog is hidden afterwards in either case.
        super.onException(errorCode, errorMsg);
        centerFragment.hideProgressDialog2();
    }
}
