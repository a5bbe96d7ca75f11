/*
 * API callback that redraws the share list through the adapter's notifyDataSetChanged on a
 * successful result; the Void result carries no data, and the context goes to ContextApiCallback.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ShareRefreshCallback
        extends ContextApiCallback<Void> {
    final ShareAdapter outerAdapter;

    ShareRefreshCallback(ShareAdapter adapter, Context context) {
        super(context);
        this.outerAdapter = adapter;
    }

    @Override
    public void onDataSuccess(Void result) {
        refresh(result);
    }

    public void refresh(Void result) {
        outerAdapter.notifyDataSetChanged();
    }
}
