package com.belrebex.qoffice.biz.login;

import android.widget.CompoundButton;

import com.belrebex.framework.service.file.DataClick;

/**
 * Records analytics for every toggle of the remember-password box, through MobclickAgent and
 * DataClick event 2; this listener does nothing with the checked state itself.
 */
class PasswordRememberListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    PasswordRememberListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "passwordremember_click");
        DataClick.onEvent(2);
    }
}
