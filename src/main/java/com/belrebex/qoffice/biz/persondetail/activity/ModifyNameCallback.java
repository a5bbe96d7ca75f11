package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Saves the edited name and always takes down the progress dialog, on success or error.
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

        // Passes both the name that was sent and the value the server returned.
        activity.updateName(name, data);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        // The base handler runs first, then the progress dialog is dismissed so it cannot stay up.
        activity.hideProgressDialog();
    }

}
