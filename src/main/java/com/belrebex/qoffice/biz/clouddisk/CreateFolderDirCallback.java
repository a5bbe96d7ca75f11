/*
 * Receives the create-directory API result for the create-folder screen. On success it reports
 * RESULT_OK to the caller and closes the screen. On failure it keeps the screen open so the user
 * can try again.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;

class CreateFolderDirCallback extends ContextApiCallback {
    final CreateFolderActivity activity;

    CreateFolderDirCallback(CreateFolderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        onCreateDirSucceeded((CreateDirModel) data);
    }

    /**
     * The result is set before finish, so the calling activity receives RESULT_OK.
     */
    public void onCreateDirSucceeded(CreateDirModel model) {

        activity.setResult(Activity.RESULT_OK);
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String message) {
        // Re-enabling the confirm button lets the user retry once the server's error message has
        // been shown.
        activity.confirmButton.setClickable(true);
        activity.hideProgressDialog();
        activity.showToast6(message);
    }
}
