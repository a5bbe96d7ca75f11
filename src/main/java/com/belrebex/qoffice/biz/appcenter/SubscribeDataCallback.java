/*
 * Fills the subscribe screen's two app lists from a loaded HWApp and refreshes its adapter. Either
 * outcome hides the progress dialog and attaches the empty view.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.appcenter.model.HWApp;

class SubscribeDataCallback extends ContextApiCallback {
    final SubscribeActivity activity;

    SubscribeDataCallback(SubscribeActivity subscribeActivity, Context context) {
        super(context);
        this.activity = subscribeActivity;
    }

    @Override
    public void onDataSuccess(Object obj) {
        bindApps((HWApp) obj);
    }

    public void bindApps(HWApp app) {
        this.activity.hideProgressDialog();
        // The subscribed list is emptied even when the payload is null, and refilled only when the
        // payload has entries.
        this.activity.subscribedApps.clear();
        if (app != null) {
            if (app.subscibe != null && app.subscibe.size() > 0) {
                this.activity.subscribedApps.addAll(app.subscibe);
            }
            // availableApps is cleared only inside the non-null branch, so a null payload keeps
            // the previous available apps.
            this.activity.availableApps.clear();
            if (!(app.notSubscibe == null || app.notSubscibe.size() == 0)) {
                this.activity.availableApps.addAll(app.notSubscibe);
            }
        }
        this.activity.adapter.notifyDataSetChanged();
        // The empty view is attached only once a result or failure has arrived.
        this.activity.subscribeList.setEmptyView(this.activity.empty_layout);
    }

    @Override
    public void onException(int errCode, String errMsg) {
        // On failure the lists keep whatever they held before.
        this.activity.hideProgressDialog();
        this.activity.subscribeList.setEmptyView(this.activity.empty_layout);
    }
}
