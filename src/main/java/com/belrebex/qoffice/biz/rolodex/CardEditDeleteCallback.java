/*
 * Handles the outcome of a delete request started from the card edit screen. On success it shows a
 * toast, removes the RolodexInfo through the activity's dbRolodexManager, sets result code 200,
 * posts a refresh event and closes the screen. On failure it only shows a toast.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;
import android.content.Intent;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

class CardEditDeleteCallback extends ContextApiCallback {
    final ActCardEditActivity cardEditActivity;
    final RolodexInfo rolodexInfo;

    CardEditDeleteCallback(ActCardEditActivity cardEditActivity, Context ctx, RolodexInfo rolodexInfo) {
        super(ctx);
        this.cardEditActivity = cardEditActivity;
        this.rolodexInfo = rolodexInfo;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast assumes the success payload is a String; any other type throws
        // ClassCastException.
        onDeleteSuccess((String) data);
    }

    public void onDeleteSuccess(String str) {
        ToastUtils.showToast(cardEditActivity, this.cardEditActivity.getString(R.string.delete_success));
        // The local record is removed only on success, so a failed request keeps it.
        this.cardEditActivity.dbRolodexManager.delete(this.rolodexInfo);
        Intent data = new Intent();
        // setResult runs before finish so the caller receives code 200 with an empty Intent.
        this.cardEditActivity.setResult(200, data);
        CardUtils.postRefreshEvent(1);
        this.cardEditActivity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        ToastUtils.showToast(cardEditActivity, this.cardEditActivity.getString(R.string.delete_failure));
    }
}
