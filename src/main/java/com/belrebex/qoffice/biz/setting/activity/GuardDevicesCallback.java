/*
 * Receives the guard-device list for GuardDevicesActivity and shows it. It hides the progress
 * dialog, prepares the list view, then installs a new DeviceAdapter over the returned data.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.login.DeviceInfo;

import java.util.ArrayList;

class GuardDevicesCallback extends ContextApiCallback<ArrayList<DeviceInfo>> {
    final GuardDevicesActivity activity;


    GuardDevicesCallback(GuardDevicesActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(ArrayList<DeviceInfo> data) {
        showDevices(data);
    }

    @Override
    public void onException(int errorCode, String message) {
        // On failure the progress dialog is dismissed first, then the base class handles the
        // error.
        activity.hideProgressDialog();
        super.onException(errorCode, message);
    }

    public void showDevices(ArrayList<DeviceInfo> data) {
        activity.hideProgressDialog();
        activity.initListView();
        // Each reply replaces activity.adapter. The delete listeners later read that adapter to
        // find the device list and row positions.
        activity.adapter = activity.new DeviceAdapter(activity, data);
        activity.deviceListView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
    }

}
