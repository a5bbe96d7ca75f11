/*
 * Handles the outcome of deleting a card from the upload list. Success removes the BCradInfo from
 * the activity's rolodexDb and shows a success toast. Failure only shows a failure toast.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.uban.R;

class CardListDeleteCallback extends ContextApiCallback {
    final ActUploadList uploadListActivity;
    final BCradInfo cardInfo;

    CardListDeleteCallback(ActUploadList uploadListActivity, Context ctx, BCradInfo cardInfo) {
        super(ctx);
        this.uploadListActivity = uploadListActivity;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast assumes a String payload; any other type throws ClassCastException.
        onDeleteSuccess((String) data);
    }

    public void onDeleteSuccess(String str) {
        // Removal runs only on success, so a failed request leaves the local row in place.
        uploadListActivity.rolodexDb.delete(cardInfo);
        ToastUtils.showToast(uploadListActivity, uploadListActivity.getString(R.string.delete_success));
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        ToastUtils.showToast(uploadListActivity, uploadListActivity.getString(R.string.delete_failure));
    }
}
