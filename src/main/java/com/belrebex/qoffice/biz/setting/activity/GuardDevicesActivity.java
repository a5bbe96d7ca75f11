/*
 * Opens a screen listing the devices tied to the login, and other screens reach it through start.
 * onCreate reads this device's id and the login manager. Only when a network is available does it
 * show a progress dialog and pass a GuardDevicesCallback to getGuardDevice. The nested
 * DeviceAdapter draws a list of DeviceInfo rows. It compares each row's IMEI with currentDeviceId
 * to decide whether the row shows the current-device marker or a delete button. DeviceViewHolder
 * keeps a row's views on that row's tag.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.login.DeviceInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class GuardDevicesActivity extends BaseActivity {
    ILoginManager loginManager;
    ListView deviceListView;
    DeviceAdapter adapter;
    /**
     * Id of the device running the app, read once in onCreate. getView compares each row's IMEI
     * with it, so it must be set before any row is drawn.
     */
    private String currentDeviceId;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,GuardDevicesActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_devices);
        //获取当前设备ID
        currentDeviceId = AppHelper.getDeviceId(this);
        //初始化登录管理
        loginManager = ServiceManager.getInstance().getLoginManager();
        // The progress dialog is shown only when the fetch starts, since its callback hides it.
        if(NetworkUtil.isNetworkAvailable(this)){
            showProgressDialog();
            loginManager.getGuardDevice(new GuardDevicesCallback(this,this));
        }
        initBack();
    }

    final void initListView(){
        deviceListView = (ListView)findViewById(R.id.device_list_view);
        View headerView = LayoutInflater.from(this).inflate(R.layout.guard_device_list_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.guard_device_list_footer, null);
        deviceListView.addHeaderView(headerView);
        deviceListView.addFooterView(footerView);
    }

    class DeviceAdapter extends BaseAdapter {
        final GuardDevicesActivity activity = GuardDevicesActivity.this;
        private Context context;
        ArrayList<DeviceInfo> devices;
        public DeviceAdapter(Context context,ArrayList<DeviceInfo> devices){
            this.context = context;
            this.devices = devices;
        }
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets a fresh holder stored in its tag, and a recycled row reuses the
            // holder from its tag, so each row view carries one holder.
            DeviceViewHolder holder = null;
            if(convertView == null) {
                convertView = View.inflate(context,
                        R.layout.item_guard_devices, null);
                holder = new DeviceViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (DeviceViewHolder) convertView.getTag();
            }
            holder.deleteButton = (TextView)convertView.findViewById(R.id.delete_device);
            holder.signalView = (TextView)convertView.findViewById(R.id.signal_of_devices);
            holder.deviceModel = (TextView)convertView.findViewById(R.id.device_model);
            holder.loginTime = (TextView)convertView.findViewById(R.id.lastest_time_login);
            // Both branches set both visibilities because a recycled row may have last shown the
            // other kind of device. Setting only one would leave the old marker or delete button
            // showing. The current device never gets a delete button.
            if(devices.get(position).getImei().equals(currentDeviceId)){
                //当前设备
                holder.signalView.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.signalView.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The listener gets this adapter and the row position, so it works on the device
                // at that index of devices.
                holder.deleteButton.setOnClickListener(new DeleteDeviceClickListener(this,position));
            }
            holder.deviceModel.setText(devices.get(position).getModel());
            // The last-login value is multiplied by 1000 before formatting, so 1700 becomes
            // 1700000. The long literal makes the product long, so large values do not overflow
            // int.
            holder.loginTime.setText(DateUtils.formatMinute(1000L * devices.get(position).getLastLoginTime()));
            // Only the final row hides its divider. With three devices, position 2 equals
            // getCount()-1 and hides it, while positions 0 and 1 show it. INVISIBLE keeps the
            // divider's space, unlike GONE.
            if(position == getCount()-1){
                convertView.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);
            } else {
                convertView.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
    /**
     * Row views found in getView and kept on the row's tag.
     */
    class DeviceViewHolder{
        TextView deleteButton;
        TextView signalView;
        TextView deviceModel;
        TextView loginTime;
    }
}
