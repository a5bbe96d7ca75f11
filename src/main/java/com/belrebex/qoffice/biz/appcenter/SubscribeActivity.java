/*
 * Lists app-center apps in two groups, subscribed and available, through AppInfoAdapter, and opens
 * AppInfoActivity for a tapped app. Loading starts in onCreate with a progress dialog and a
 * SubscribeDataCallback. onEvent moves an app between the two lists when a subscription change is
 * reported and then refreshes the adapter.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.event.AppSubscribeEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends MBaseActivity implements
        AdapterView.OnItemClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subscribe_list)
    ListView subscribeList;
    @Bind(R.id.back)
    View back;
    AppInfoAdapter adapter;
    @Bind(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Both lists are handed to the adapter in onCreate, and onEvent changes them in place before
     * notifying it.
     */
    List<AppInfo> subscribedApps = new ArrayList<>();
    List<AppInfo> availableApps = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.bind(this);
        initBack();

        adapter = new AppInfoAdapter(this, subscribedApps, availableApps);
        subscribeList.setAdapter(adapter);
        subscribeList.setOnItemClickListener(this);
        loadApps();
    }

    public void onEvent(AppSubscribeEvent event) {
        // Events without an app id are ignored.
        if (TextUtils.isEmpty(event.appId)) return;
        if (event.subscribed) {
            for (AppInfo info : availableApps) {
                if (info.getAppId().equals(event.appId)) {
                    // Removing inside the for-each loop works only because the loop breaks right
                    // after; another iteration could throw ConcurrentModificationException.
                    availableApps.remove(info);
                    subscribedApps.add(info);
                    break;
                }
            }
        } else {
            for (AppInfo info : subscribedApps) {
                if (info.getAppId().equals(event.appId)) {
                    subscribedApps.remove(info);
                    availableApps.add(info);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadApps() {
        showProgressDialog();
        ServiceManager.getInstance().getAppCenterManager().getHWApps(new SubscribeDataCallback(this,this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter maps the row position to an app; a null result is ignored.
        AppInfo info = ((AppInfoAdapter) parent.getAdapter()).getAppInfo(position);
        if (info != null) {
            AppInfoActivity.start(this, info);
        }
    }
}
