/*
 * Detail screen for one app-center app, started with the AppInfo passed as a Serializable extra.
 * It shows the app's icon, name, description and optional background color, plus an order button
 * whose label follows isSubscribe. Tapping the button disables it and asks AppCenterManager to add
 * or remove the app. OrderResultCallback then re-enables it and, on success, flips isSubscribe and
 * refreshes the label.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.uban.R;

public class AppInfoActivity extends MBaseActivity {

    private AppCenterManager appCenterManager;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.app_icon)
    SimpleDraweeView appIcon;

    @Bind(R.id.order)
    TextView order;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.app_info_title_layout)
    View titleLayout;
    @Bind(R.id.appinfo_content_layout)
    View contentLayout;
    @Bind(R.id.back)View back;
    private AppInfo appInfo = null;
    /**
     * True when AppCenterManager already holds an AppInfo for this app id; package-private so
     * OrderResultCallback can flip it.
     */
    boolean isSubscribe;

    public static void start(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        intent.putExtra("appInfo", appInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo);
        ButterKnife.bind(this);
        initBack();

        appCenterManager = ServiceManager.getInstance().getAppCenterManager();
        // start stores the object under "appInfo"; every later line of onCreate reads from it.
        appInfo = (AppInfo) getIntent().getSerializableExtra("appInfo");
        appIcon.setImageURI(Uri.parse(appInfo.getIcon()));
        AppInfo temp = appCenterManager.getAppInfo(appInfo.getAppId());
        if (temp != null) {
            isSubscribe = true;
        } else {
            isSubscribe = false;
        }
        refreshOrderButton();
        desc.setText(appInfo.getDesc());
        title.setText(appInfo.getName());
        if (!TextUtils.isEmpty(appInfo.getBackgroundColor())) {
            // The stored color has no leading '#', so one is added before parsing; e.g. "3366FF"
            // becomes "#3366FF" and colors both layouts.
            int color = Color.parseColor("#" + appInfo.getBackgroundColor());
            contentLayout.setBackgroundColor(color);
            titleLayout.setBackgroundColor(color);
        }
    }

    @OnClick(R.id.order)
    public void onOrderClick() {
        // Stays disabled until OrderResultCallback answers, so a second request cannot start while
        // one is pending.
        order.setEnabled(false);
        // !isSubscribe is the requested state: a subscribed app is removed, any other is added.
        appCenterManager.addOrDel(appInfo, !isSubscribe, new OrderResultCallback(this,this));
    }

    final void refreshOrderButton() {
        if (isSubscribe) {
            order.setText(getString(R.string.cancel_order));
        } else {
            order.setText(getString(R.string.order));
        }
    }
}
