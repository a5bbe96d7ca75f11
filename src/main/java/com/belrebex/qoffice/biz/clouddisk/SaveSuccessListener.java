/*
 * Volley success listener for a save from SaveShareClickListener. The response is not read, and
 * the activity stays open after the toast.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;

import com.android.volley.Response;
import com.belrebex.uban.R;

/**
 * Shows the save-success toast and sets result RESULT_OK.
 */
class SaveSuccessListener implements Response.Listener {
    final SaveShareClickListener owner;

    SaveSuccessListener(SaveShareClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(Object obj) {
        onSaveSuccess((Void) obj);
    }

    public void onSaveSuccess(Void result) {
        owner.activity.showToastRes(R.string.disk_save_success);
        // Setting RESULT_OK has an effect for the caller only once the activity finishes.
        owner.activity.setResult(Activity.RESULT_OK);
    }
}
