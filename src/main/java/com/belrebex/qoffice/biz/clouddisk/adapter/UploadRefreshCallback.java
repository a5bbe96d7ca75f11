/*
 * API callback that redraws the upload list through the adapter's notifyDataSetChanged on a
 * successful result; the Void result carries no data, and the context goes to ContextApiCallback.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class UploadRefreshCallback
        extends ContextApiCallback<Void> {
    final UploadListAdapter outerAdapter;

    UploadRefreshCallback(UploadListAdapter adapter, Context context) {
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
