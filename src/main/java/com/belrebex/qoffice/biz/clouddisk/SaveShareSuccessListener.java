/*
 * Volley success callback paired with SaveShareErrorListener for the same requests: onResponse
 * hands off to onSaveSuccess, which shows the save-success toast and sets RESULT_OK on the
 * activity.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;

import com.android.volley.Response;
import com.belrebex.uban.R;

class SaveShareSuccessListener implements Response.Listener<Void> {

    final SaveShareClickListener listener;

    SaveShareSuccessListener(SaveShareClickListener listener) {
        this.listener = listener;
    }

    public void onSaveSuccess(Void result) {
        listener.activity.showToastRes(R.string.disk_save_success);
        listener.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onResponse(Void result) {
        onSaveSuccess(result);
    }

}
