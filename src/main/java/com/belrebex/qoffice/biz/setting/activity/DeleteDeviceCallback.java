/*
 * Handles the server reply to a guard-device delete. On success it removes the row at the clicked
 * position from the adapter's list and redraws the list; errors go to the base callback.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class DeleteDeviceCallback extends ContextApiCallback<Void> {
    final DeleteDeviceConfirmListener parent;

    DeleteDeviceCallback(DeleteDeviceConfirmListener parent, Context context) {

        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Void data) {
        onDeleteDeviceSuccess(data);
    }

    public void onDeleteDeviceSuccess(Void data) {
        // Walks parent twice, through the confirm listener and then the click listener, to reach
        // the adapter and the row position captured when that row was bound.
        parent.parent.adapter.devices.remove(parent.parent.position);
        parent.parent.adapter.activity.deviceListView.invalidate();
        parent.parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(Object totalvalue, int percent) {

    }


    @Override
    public void onException(int errorCode, String message) {
        super.onException(errorCode, message);
    }
}
