/*
 * Receives the result of the request for all cards on the main screen. On success it logs the
 * returned string and has the activity refresh its list; on error it only logs the code and
 * reason.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class GetAllCardCallback extends ContextApiCallback {

    final RolodexMainActivity activity;

    GetAllCardCallback(RolodexMainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        String obj = (String) data;
        handleData(obj);
    }

    /**
     * The returned string is only logged; the list is redrawn by refreshList, not from this data.
     */
    public void handleData(String obj) {
        com.lidroid.xutils.util.LogUtils.i("getAllCard:data:" + obj);
        activity.refreshList();
    }

    @Override
    public void onException(int errorCode, String reason) {
        com.lidroid.xutils.util.LogUtils.e("getAllCard:code:" + errorCode + ",reason:" + reason);
    }
}
