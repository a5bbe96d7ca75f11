/*
 * When the call prompt on the About screen is confirmed, dials the number from the phone_num
 * string resource through SystemUtils.dialPhone.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class PhoneCallConfirmListener implements CommonDialog.CommonConfirmCallback {

    final AboutActivity activity;

    PhoneCallConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SystemUtils.dialPhone(activity, activity.getString(R.string.phone_num));
    }
}
