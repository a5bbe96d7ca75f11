/*
 * Handles the two choices of the share-success dialog shown after a forward. Both set RESULT_OK
 * and finish the group screen; onStay also starts MainActivity first.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;

import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.dialog.ShareSuccessDialog;

class ForwardResultListener implements ShareSuccessDialog.ShareSuccessListener {
    final ForwardListener owner;

    ForwardResultListener(ForwardListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStay() {
        // MainActivity is started before finish(), so the user lands on the main screen rather
        // than back on whatever launched this screen.
        MainActivity.start(owner.activity);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }

    @Override
    public void onBack() {
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
