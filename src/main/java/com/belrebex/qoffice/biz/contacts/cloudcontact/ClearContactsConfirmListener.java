/*
 * Runs when the user confirms the clear dialog and asks the phone contacts manager to delete all
 * of the user's stored phone data; the reply goes to a ClearContactsCallback that updates the
 * activity.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ClearContactsConfirmListener implements CommonDialog.CommonConfirmCallback{

    ClearContactsConfirmListener(CloudAddressBookActivity cloudaddressbookactivity) {
        activity = cloudaddressbookactivity;
    }

    @Override
    public void onConfirm() {
        ServiceManager.getInstance().getPhoneContactsManager().delAllUserPhoneData(
                new ClearContactsCallback(this,activity));
    }

    final CloudAddressBookActivity activity;
}
