/*
 * After a successful delete request from the card show screen, removes that screen's cardInfo from
 * rolodexDb. Failures are ignored.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CardShowDeleteCallback extends ContextApiCallback {
    final ActCardShow cardShowActivity;

    CardShowDeleteCallback(ActCardShow cardShowActivity, Context ctx) {
        super(ctx);
        this.cardShowActivity = cardShowActivity;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast assumes a String payload.
        onDeleteSuccess((String) data);
    }

    public void onDeleteSuccess(String str) {
        // cardInfo is read when the response arrives, not when the callback is built.
        this.cardShowActivity.rolodexDb.delete(cardShowActivity.cardInfo);
    }
    
    @Override
    public void onException(int errorCode, String errorMsg) {
    }

}
