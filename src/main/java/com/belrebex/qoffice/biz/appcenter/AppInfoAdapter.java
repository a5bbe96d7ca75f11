/*
 * Binds two lists of apps into one list view, with unsubscribed apps first and subscribed apps
 * after them, and a section title on the first row of each section. Each row's button gets an
 * AppClickListener, which disables the button and sends an add or remove request. On failure,
 * AddOrDelCallback redraws this adapter, which rebinds the row and enables the button again. Both
 * lists are kept by reference, so changes made to them appear after notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class AppInfoAdapter extends BaseAdapter {
    private Context context;
    private List<AppInfo> subscribedApps;
    private List<AppInfo> unsubscribedApps;

    /**
     * Click handler for one row's button; subscribed tells which of the two lists the app came
     * from.
     */
    class AppClickListener implements View.OnClickListener {
        private AppInfo appInfo;
        private boolean subscribed;
        // enclosing adapter, refreshed when a subscription change fails
        final AppInfoAdapter adapter = AppInfoAdapter.this;

        public AppClickListener(boolean subscribed, AppInfo item) {
            this.appInfo = item;
            this.subscribed = subscribed;
        }

        @Override
        public void onClick(View v) {
            // Disabling blocks repeat taps until getView rebinds the row and enables the button
            // again.
            v.setEnabled(false);
            // Passing !subscribed asks to add an unsubscribed app and to remove a subscribed one.
            ServiceManager.getInstance().getAppCenterManager().addOrDel(this.appInfo, !this.subscribed, new AddOrDelCallback(this, AppInfoAdapter.this.context));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows here.
        return (subscribedApps == null ? 0 : subscribedApps.size()) + (unsubscribedApps == null ? 0 : unsubscribedApps.size());
    }

    @Override
    public Object getItem(int position) {
        return getAppInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps a list position to an app, unsubscribed first. With 3 unsubscribed and 2 subscribed
     * apps, positions 0 to 2 read unsubscribedApps, and positions 3 and 4 read subscribedApps at 0
     * and 1. An out-of-range index is caught, its stack trace is printed, and null is returned.
     */
    public AppInfo getAppInfo(int position) {
        AppInfo appInfo = null;
        int count = this.unsubscribedApps.size();
        try {
            if (position > count - 1) {
                appInfo = this.subscribedApps.get(position - count);
            } else {
                appInfo = this.unsubscribedApps.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public AppInfoAdapter(Context context, List<AppInfo> subscribedApps, List<AppInfo> unsubscribedApps) {
        this.context = context;
        this.subscribedApps = subscribedApps;
        this.unsubscribedApps = unsubscribedApps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo item;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.subscribe_app_info_item, null);
        }
        SimpleDraweeView app_icon = (SimpleDraweeView) ViewHolder.get(convertView, R.id.app_icon);
        TextView app_name = (TextView) ViewHolder.get(convertView, R.id.app_name);
        TextView app_desc = (TextView) ViewHolder.get(convertView, R.id.app_desc);
        RelativeLayout app_layout = (RelativeLayout) ViewHolder.get(convertView, R.id.app_layout);
        TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        View line1 = ViewHolder.get(convertView, R.id.line1);
        View line2 = ViewHolder.get(convertView, R.id.line2);
        TextView app_order = (TextView) ViewHolder.get(convertView, R.id.app_order);
        TextView app_order_cancel = (TextView) ViewHolder.get(convertView, R.id.app_order_cancel);
        // unsubscribed apps come first, subscribed apps follow them
        int count = this.unsubscribedApps.size() - 1;
        // count is the last unsubscribed index. With 3 unsubscribed apps, count is 2, so position
        // 4 reads subscribedApps.get(1).
        if (position > count) {
            app_order.setVisibility(View.GONE);
            app_order_cancel.setVisibility(View.VISIBLE);
            item = this.subscribedApps.get((position - count) - 1);
            app_order_cancel.setOnClickListener(new AppClickListener(true, item));
            app_order_cancel.setEnabled(true);
        } else {
            app_order.setVisibility(View.VISIBLE);
            app_order_cancel.setVisibility(View.GONE);
            item = this.unsubscribedApps.get(position);
            app_order.setOnClickListener(new AppClickListener(false, item));
            app_order.setEnabled(true);
        }
        // Reset first, because a recycled convertView may still show another row's title and line.
        line1.setVisibility(View.GONE);
        app_layout.setVisibility(View.GONE);
        // With no unsubscribed apps, count is -1, so position 0 passes both checks and the
        // subscribed title set second wins.
        if (position == 0) {
            app_layout.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.not_subscribe_list);
            line1.setVisibility(View.VISIBLE);
        }
        if (position == count + 1) {
            app_layout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.subscribe_list);
        }
        app_name.setText(item.getName());
        app_desc.setText(item.getDesc());
        app_icon.setImageURI(Uri.parse(item.getIcon()));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line2.getLayoutParams();
        // The last row of each section gets a divider with no left margin; every other divider is
        // indented by 65dp.
        if (position == this.unsubscribedApps.size() - 1 || position == getCount() - 1) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = AppHelper.dpToPx(this.context, 65.0f);
        }
        return convertView;
    }
}
