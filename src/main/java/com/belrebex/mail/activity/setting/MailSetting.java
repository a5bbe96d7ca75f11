/*
 * Screen that lists the user's mail accounts and acts as the list adapter's callback target.
 * onCreate inflates the layout, binds the views and takes the MailManager singleton. onResume
 * builds a fresh adapter from the current accounts on every resume, so accounts added or edited on
 * child screens appear on return. The callbacks only navigate: to an account's settings, account
 * setup, signature editing, organisation binding or the update-setting chooser. Adding an account
 * is gated by the account limit.
 */
package com.belrebex.mail.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setting.adapter.MailAccountAdapter;
import com.belrebex.mail.activity.setup.AddAccount;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class MailSetting extends BaseActivity implements MailAccountAdapter.OnAccountActionListener {
    @Bind(R.id.address_list)
    ListView addressListView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.topBar)
    RelativeLayout topBar;

    private MailAccountAdapter adapter;

    private MailManager accountManager;

    public static void start(Context context) {
        Intent i = new Intent(context, MailSetting.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_setting);
        ButterKnife.bind(this);
        this.initBack();
        accountManager = MailManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter = new MailAccountAdapter(this, this, MailManager.getInstance().getAccounts());
        addressListView.setAdapter(adapter);
    }

    @Override
    public void onAccountClick(Account account) {
        AccountSettingActivity.start(this, account);
    }

    @Override
    public void onAddAccount() {
        // When the manager reports the limit is reached, setup is not opened; a long toast formats
        // the maximum count into mail_max_count instead.
        if (accountManager.canAddAccount()) {
            AddAccount.launch(this, false, false);
        } else {
            Toast.makeText(this, getString(R.string.mail_max_count, accountManager.getMaxAccountCount()),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSignatureClick() {
        SignatureSetting.start(this);
    }

    @Override
    public void onBindClick() {
        BindOrgSelectActivity.start(this);
    }

    @Override
    public void onUpdateSettingClick() {
        CommonSelectActivity.start(this, null, 2);
    }

}
