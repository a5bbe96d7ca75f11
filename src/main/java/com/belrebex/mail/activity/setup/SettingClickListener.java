/*
 * Opens the mail settings screen from the account list footer, using the footer view's context to
 * start it.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import com.belrebex.mail.activity.setting.MailSetting;

class SettingClickListener implements View.OnClickListener {
    final FooterView footerView;

    SettingClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View view) {
        MailSetting.start(footerView.context);
    }
}
