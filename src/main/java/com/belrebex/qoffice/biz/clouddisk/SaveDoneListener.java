/*
 * Volley success listener for a save from SaveShareClickListener. It ignores the response body and
 * leaves finishing the activity to other code.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;

import com.android.volley.Response;
import com.belrebex.uban.R;

/**
 * Same behaviour as SaveSuccessListener: shows a success toast and sets result RESULT_OK.
 */
class SaveDoneListener implements Response.Listener {
    final SaveShareClickListener owner;

    SaveDoneListener(SaveShareClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(Object obj) {
        onSaveSuccess((Void) obj);
    }

    public void onSaveSuccess(Void result) {
        owner.activity.showToastRes(R.string.disk_save_success);
        // The result reaches the caller only once the activity finishes, which this listener does
        // not do.
        owner.activity.setResult(Activity.RESULT_OK);
    }
}
