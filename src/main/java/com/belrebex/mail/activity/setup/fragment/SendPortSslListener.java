/*
 * Keeps the send port field in line with the send SSL switch. Checking the switch writes 465 and
 * unchecking it writes 25, replacing whatever port was in the field.
 */
package com.belrebex.mail.activity.setup.fragment;

import android.widget.CompoundButton;

class SendPortSslListener implements CompoundButton.OnCheckedChangeListener {

    final MailSettingFragment fragment;

    SendPortSslListener(MailSettingFragment mailSettingFragment) {
        this.fragment = mailSettingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.sendPortEditView.setText("465");
        } else {
            fragment.sendPortEditView.setText("25");
        }
    }
}
