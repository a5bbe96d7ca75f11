/*
 * Runs when the delete dialog is confirmed. It takes the device at the stored row position, sends
 * its IMEI to loginManager.deleteGuardDevice, and lets DeleteDeviceCallback update the list.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DeleteDeviceConfirmListener implements CommonDialog.CommonConfirmCallback {
    final DeleteDeviceClickListener parent;

    DeleteDeviceConfirmListener(DeleteDeviceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.adapter.activity.loginManager.deleteGuardDevice(parent.adapter.devices.get(parent.position).getImei(), new DeleteDeviceCallback(this, parent.adapter.activity));
    }
}
