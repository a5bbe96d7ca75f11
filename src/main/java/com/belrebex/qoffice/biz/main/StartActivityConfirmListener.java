package com.belrebex.qoffice.biz.main;

import android.content.Intent;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Starts the given intent and closes the main activity once the user confirms.
 */
class StartActivityConfirmListener implements CommonDialog.CommonConfirmCallback {
    final Intent intent;
    final MainActivity activity;

    StartActivityConfirmListener(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onConfirm() {
        // Start the target before finishing, so the main activity is only closed once the new
        // screen has been requested.
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }
}
