/*
 * Completes deleting a card from the main screen. Once the server reports success, it confirms
 * with a toast, removes the same card from the local database and refreshes the list. On error it
 * only shows a failure toast, so the card stays in the local list.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.uban.R;

class RolodexDeleteCallback extends ContextApiCallback {

    final RolodexMainActivity activity;
    /**
     * Card to remove locally, captured when the delete was requested.
     */
    final RolodexInfo card;

    RolodexDeleteCallback(RolodexMainActivity activity, Context context, RolodexInfo card) {
        super(context);
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The returned string is passed on but not used by onDeleted.
        String info = (String) data;
        onDeleted(info);
    }

    public void onDeleted(String info) {
        ToastUtils.showToast(activity, activity.getString(R.string.delete_success));
        activity.dbRolodexManager.delete(card);
        activity.refreshList();
    }

    @Override
    public void onException(int errorCode, String reason) {
        ToastUtils.showToast(activity, activity.getString(R.string.delete_failure));
    }
}
