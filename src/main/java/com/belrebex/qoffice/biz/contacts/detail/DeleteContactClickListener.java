/*
 * When tapped, starts deleting the activity's cloudContact. It calls showProgressDialog, sends the
 * contact's id to getPhoneContactsManager().delUserPhoneData with a DeleteContactCallback, then
 * calls dismissMorePopup without waiting for the reply.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

class DeleteContactClickListener implements View.OnClickListener {
    final PersonDetailActivityOldNoUse activity;

    DeleteContactClickListener(PersonDetailActivityOldNoUse personDetailActivityOldNoUse) {
        this.activity = personDetailActivityOldNoUse;
    }

    @Override
    public void onClick(View v) {
        this.activity.showProgressDialog();
        // delUserPhoneData takes an ArrayList, so the single contactId is wrapped in a one-element
        // list.
        List<Long> array = new ArrayList();
        array.add(Long.valueOf(this.activity.cloudContact.contactId));
        ServiceManager.getInstance().getPhoneContactsManager().delUserPhoneData((ArrayList) array, new DeleteContactCallback(this, this.activity));
        this.activity.dismissMorePopup();
    }
}
