/*
 * Keeps a MailSettingFragment's receive port field in line with its receive SSL switch, choosing
 * the port by the fragment's mailType. Turning SSL on writes 995 for POP3 or 993 otherwise, and
 * turning it off writes 110 or 143. Either way any port already in the field is replaced.
 */
package com.belrebex.mail.activity.setup.fragment;

import android.widget.CompoundButton;

class ReceivePortSslListener implements CompoundButton.OnCheckedChangeListener {
    final MailSettingFragment fragment;

    ReceivePortSslListener(MailSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            if (fragment.mailType == MailSettingFragment.TYPE_POP3) {
                fragment.receivePortEditView.setText("995");
            } else {
                fragment.receivePortEditView.setText("993");
            }

        } else {

            if (fragment.mailType == MailSettingFragment.TYPE_POP3) {
                fragment.receivePortEditView.setText("110");
            } else {
                fragment.receivePortEditView.setText("143");
            }
        }
    }
}
