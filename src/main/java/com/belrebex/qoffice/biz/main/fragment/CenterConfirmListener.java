/*
 * Confirms a reset of the center fragment's avatar, but only when a network is available.
 * Otherwise it shows a warning toast and leaves avatarDialog open so the user can try again.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class CenterConfirmListener implements CommonDialog.CommonConfirmCallback {
    final CenterFragment centerFragment;

    CenterConfirmListener(CenterFragment fragment) {
        centerFragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (!NetworkUtil.isNetworkAvailable(centerFragment.getActivity())) {
            centerFragment.showToast(centerFragment.getString(R.string.net_not_work));
        } else {
            centerFragment.resetAvatar();
            centerFragment.avatarDialog.dismiss();
        }
    }
}
