/*
 * Handles the two buttons of the share-success dialog shown after a group forward. Both set
 * RESULT_OK and finish the selecting activity, and onStay also starts MainActivity first.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;

import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.dialog.ShareSuccessDialog;

class ForwardDoneCallback implements ShareSuccessDialog.ShareSuccessListener {

    final ForwardSendCallback parent;

    ForwardDoneCallback(ForwardSendCallback forwardSendCallback) {

        this.parent = forwardSendCallback;
    }

    @Override
    public void onStay() {
        // The activity is reached through the parent ForwardSendCallback, which owns this
        // listener.
        MainActivity.start(parent.activity);
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }

    @Override
    public void onBack() {
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
