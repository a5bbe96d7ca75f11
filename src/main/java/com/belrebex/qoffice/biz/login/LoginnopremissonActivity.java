/*
 * Shows organization information for a phone number. onCreate reads the mobile extra and strips
 * its spaces, then sets up the expandable group list. It then asks the login manager for that
 * number's organization info, showing a progress dialog and passing the reply to
 * AccountListCallback.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class LoginnopremissonActivity extends BaseActivity {
    ExpandableListView groupList;
    AccountGroupAdapter adapter;
    private ILoginManager loginManager;
    private String mobile;

    /**
     * The mobile extra must not be null, because onCreate calls replace on it.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, LoginnopremissonActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginnopremisson);
        mobile = getIntent().getStringExtra("mobile");
        mobile = mobile.replace(" ", "");
        initBack();
        initList();
        loadOrgInfo();
    }

    private void initList() {
        groupList = (ExpandableListView) findViewById(R.id.loginp_expandableListView);
        groupList.setOnGroupClickListener(new GroupClickBlocker(LoginnopremissonActivity.this));
        groupList.setVisibility(View.VISIBLE);
        // A null indicator removes the default expand arrow from the group rows.
        groupList.setGroupIndicator(null);
    }

    private void loadOrgInfo() {
        loginManager = ServiceManager.getInstance().getLoginManager();
        showProgressDialog();
        loginManager.getUidOrgInfo(mobile, new AccountListCallback(LoginnopremissonActivity.this,
                LoginnopremissonActivity.this));
    }
}
