package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The organisation's install invitation arrived: the dialog to send it opens. The progress dialog
 * goes down on success or error.
 */
class ModifyNameCallback extends ContextApiCallback {

    private final PersonDetailActivity activity;
    private final String name;

    ModifyNameCallback(PersonDetailActivity activity, Context context, String name) {
        super(context);
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onDataSuccess(Object data) {
        onNameModified((String) data);
    }

    public void onNameModified(String data) {
        activity.hideProgressDialog();

        // Passes both the organisation name that was sent and the text the server returned.
        activity.showInstallSmsDialog(name, data);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        // The base handler runs first, then the progress dialog is dismissed so it cannot stay up.
        activity.hideProgressDialog();
    }

}
