/*
 * Handles the result of the subscribe or unsubscribe request from AppInfoActivity: the order
 * button is re-enabled either way, and only a success flips isSubscribe and relabels the button.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class OrderResultCallback extends ContextApiCallback {
    final AppInfoActivity activity;

    OrderResultCallback(AppInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object o) {
        onOrderToggled((Void) o);
    }

    public void onOrderToggled(Void data) {
        this.activity.order.setEnabled(true);
        // Flipping matches the server state because the request asked for the opposite of the
        // current value.
        activity.isSubscribe = !activity.isSubscribe;
        activity.refreshOrderButton();
    }

    @Override
    public void onException(int errCode, String errMsg) {
        super.onException(errCode, errMsg);
        activity.order.setEnabled(true);
    }
}
