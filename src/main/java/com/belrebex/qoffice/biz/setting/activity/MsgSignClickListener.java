/*
 * When the signature switch is on, a click focuses the signature field and opens the keyboard for
 * it. With the switch off the click does nothing, matching the disabled field.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import com.belrebex.qoffice.util.AppHelper;

class MsgSignClickListener implements View.OnClickListener {
    final MsgSignSettingActivity activity;

    MsgSignClickListener(MsgSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.btnMsgSign.isChecked()) {
            activity.etMsgSign.requestFocus();
            AppHelper.showKeyboard(activity, activity.etMsgSign);
        }
    }
}
