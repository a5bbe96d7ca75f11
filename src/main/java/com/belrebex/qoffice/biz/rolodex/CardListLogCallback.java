/*
 * Logs the result of a card list request: the success payload at info level, and the error code
 * with its message at error level. It does not touch the UI.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CardListLogCallback extends ContextApiCallback {
    final ActUploadList uploadListActivity;

    CardListLogCallback(ActUploadList uploadListActivity, Context ctx) {
        super(ctx);
        this.uploadListActivity = uploadListActivity;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast assumes a String payload; any other type throws ClassCastException.
        onCardListSuccess((String) data);
    }

    public void onCardListSuccess(String str) {
        com.lidroid.xutils.util.LogUtils.i("getAllCard:data:" + str);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        com.lidroid.xutils.util.LogUtils.e("getAllCard:code:" + errorCode + ",reason:" + errorMsg);
    }
}
