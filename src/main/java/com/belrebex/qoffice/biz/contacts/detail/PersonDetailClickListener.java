/*
 * Click handler whose only action is calling the activity's dismissMorePopup. The clicked view is
 * not read.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class PersonDetailClickListener implements View.OnClickListener {
    final PersonDetailActivityOldNoUse activity;

    PersonDetailClickListener(PersonDetailActivityOldNoUse personDetailActivityOldNoUse) {
        this.activity = personDetailActivityOldNoUse;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissMorePopup();
    }
}
