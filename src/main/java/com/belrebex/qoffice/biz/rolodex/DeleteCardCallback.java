/*
 * Handles the reply to a card-removal request from the edit screen. On success it deletes the
 * captured card record from the activity's local rolodex store, and on any failure it shows a
 * delete-failure toast instead.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.uban.R;

class DeleteCardCallback extends ContextApiCallback {
    final ActCardEditActivity activity;
    final BCradInfo info;

    DeleteCardCallback(ActCardEditActivity activity, Context context, BCradInfo info) {
        super(context);
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The success payload must be a String, or this cast throws.
        String cardId = (String) data;
        deleteCard(cardId);
    }

    public void deleteCard(String cardId) {
        activity.dbRolodexManager.delete(info);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        ToastUtils.showToast(activity, activity.getString(R.string.delete_failure));
    }
}
