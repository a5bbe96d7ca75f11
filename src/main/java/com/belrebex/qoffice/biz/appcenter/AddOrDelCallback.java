/*
 * Handles the reply to one subscribe or unsubscribe request from an app row. Success runs an empty
 * hook; failure lets the base class handle the error and then redraws the adapter.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class AddOrDelCallback extends ContextApiCallback {
    final AppInfoAdapter.AppClickListener listener;

    AddOrDelCallback(AppInfoAdapter.AppClickListener appClickListener, Context context) {
        super(context);
        this.listener = appClickListener;
    }

    @Override
    public void onDataSuccess(Object obj) {
        onAddOrDelSuccess((Void) obj);
    }

    public void onAddOrDelSuccess(Void object) {
    }

    @Override
    public void onException(int errCode, String erroMsg) {
        super.onException(errCode, erroMsg);
        // Redrawing rebinds the row, and getView enables the button again after onClick disabled
        // it.
        this.listener.adapter.notifyDataSetChanged();
    }
}
