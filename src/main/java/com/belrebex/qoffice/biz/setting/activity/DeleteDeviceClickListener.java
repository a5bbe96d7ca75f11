/*
 * Per-row delete handler that asks first. It opens a CommonDialog whose confirm callback holds
 * this listener, so the adapter and the row position reach the delete request later.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class DeleteDeviceClickListener implements View.OnClickListener {
    final GuardDevicesActivity.DeviceAdapter adapter;
    final int position;

    DeleteDeviceClickListener(GuardDevicesActivity.DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Nothing is deleted here: the request is sent only if the user confirms. The question
        // text comes from an inflated dialog_text_view rather than the title.
        CommonDialog dialog = new CommonDialog(adapter.activity, new DeleteDeviceConfirmListener(this));
        dialog.setTitle("");
        TextView deleteDeviceTv = (TextView) LayoutInflater.from(adapter.activity).inflate(R.layout.dialog_text_view, null);
        deleteDeviceTv.setText(adapter.activity.getString(R.string.setting_commonly_devices_ensure_delete));
        dialog.setContent(deleteDeviceTv);
        dialog.show();

    }
}
