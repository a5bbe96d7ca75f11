/*
 * When the user confirms the call dialog, dials the number held in the phone_num string resource
 * from the center fragment's activity.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class CenterCallPhoneListener implements CommonDialog.CommonConfirmCallback {
    final CenterFragment centerFragment;

    CenterCallPhoneListener(CenterFragment fragment) {
        centerFragment = fragment;
    }

    @Override
    public void onConfirm() {
        SystemUtils.dialPhone(centerFragment.getActivity(), centerFragment.getString(R.string.phone_num));
    }
}
