/*
 * Handles a tap in the compose screen's account chooser: the tapped row picks the account, and the
 * title and signature follow that account before the popup closes.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.mail.manager.MailManager;

class AccountSelectListener implements AdapterView.OnItemClickListener {
    final MailWriteActivity activity;

    AccountSelectListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into the manager's account list, so the popup rows have to be
        // in the same order.
        this.activity.account = MailManager.getInstance().getAccounts().get(position);
        this.activity.title.setText(this.activity.account.getEmail());
        this.activity.setSignature(this.activity.account.getSignature(true));
        this.activity.accountPopup.dismiss();
    }
}
