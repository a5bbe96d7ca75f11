/*
 * Shows the user's mail accounts in a pull-to-refresh list and routes the user to inbox, folder,
 * pending-send or flagged screens, or back to account setup when fewer than two accounts exist.
 * onCreate binds views, builds the adapter from MailManager's account list and reads an optional
 * push target from the intent. onResume reloads the accounts, redirects or refreshes the adapter,
 * then opens the push target once. MailManager is reset in both onCreate and onStop, and
 * pull-to-refresh posts a delayed runnable.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailFlagListActivity;
import com.belrebex.mail.activity.detail.MailListActivity;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.adapter.AccountListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.List;

public class AccountList extends MailBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AccountListAdapter.AccountClickListener
{
    @Bind(R.id.address_list)
    ListView addressList;
    @Bind(R.id.action_new_email)
    View createEmail;
    @Bind(R.id.help_iv)
    View helpIv;
    @Bind(R.id.topBar)
    RelativeLayout topBar;
    @Bind(R.id.refreshable_view)
    SwipeRefreshLayout refreshableView;

    AccountListAdapter adapter;

    MailManager accountManager;

    private List<Account> accounts;

    public final static int TYPE_PUSH_MAIL = 1;
    public final static int TYPE_PUSH_WAIT_SEND = 2;

    private int launchType = 0;
    private Account pushAccount = null;

    public static void startAccountList(Context context)
    {
        Intent intent = new Intent(context, AccountList.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.help_iv)
    void goHelpWeb()
    {
        CommonWebViewActivity.startWithTitle(this, "http://static.office.example/FAQ/umail.html", getString(R.string.chat_mail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MailManager.getInstance().reset();
        ActivityHelper.register(10000, this);
        setContentView(R.layout.activity_mail_account_list);
        ButterKnife.bind(this);
        initBack();

        refreshableView.setOnRefreshListener(this);

        refreshableView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        accountManager = MailManager.getInstance();
        accounts = MailManager.getInstance().getAccounts();
        adapter = new AccountListAdapter(this, accounts, this, accountManager);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        addressList.addFooterView(new FooterView(this, this));
        addressList.setAdapter(adapter);

        launchType = getIntent().getIntExtra("type", 0);

        Serializable pushAccountSer = getIntent().getSerializableExtra("pushAccount");
        if (pushAccountSer != null)
        {
            pushAccount = (Account) pushAccountSer;
        }
    }

    @Override
    protected void onResume()
    {
        // check the number of accounts
        accounts = MailManager.getInstance().getAccounts();
        // With zero or one account the list is not shown: AddAccount.launch with checkExists true
        // opens the folder list for a single account or the add-account screen for none, and this
        // activity finishes.
        if (accounts.size() == 1 || accounts.size() == 0)
        {
            AddAccount.launch(this, true, true);
            finish();
        }
        else
        {
            adapter.updateAccounts(accounts);
        }

        switch (launchType)
        {
            case TYPE_PUSH_MAIL:
                if (pushAccount != null)
                {
                    MailListActivity.start(this, pushAccount, pushAccount.getInboxFolderName());
                }
                break;
            case TYPE_PUSH_WAIT_SEND:
                MailWaitSendListActivity.startWithoutIndex(this);
                break;
        }

        // Clearing launchType means later resumes, such as returning from the opened screen, do
        // not open the push target again.
        launchType = 0;

        super.onResume();
    }

    /**
     * Routes from a chat mail message: no accounts or a null message goes to account setup, and
     * status 2 goes to the pending-send list whatever the account count. Otherwise one account
     * opens its inbox and more open this list.
     */
    public static void openAccountFor(Context context, MessageVo message)
    {
        List<Account> accounts = MailManager.getInstance().getAccounts();

        if (null == accounts || accounts.size() == 0 || message == null)
        {
            AddAccount.launch(context, true, true);
        } else {
            if (2 ==  message.getStatus())//待发送邮件
            {
                MailWaitSendListActivity.startWithoutIndex(context);
            } else {
                if (accounts.size() == 1) {
                    MailListActivity.start(context, accounts.get(0), accounts.get(0).getInboxFolderName());
                } else if (accounts.size() > 1){
                    AccountList.startAccountList(context);
                }
            }
        }
    }

    @Override
    public void onAccountClick(Account account, int type)
    {
        // Each click type opens a different screen: 3 the account's inbox, 2 its folder list, 1
        // the pending-send list, 4 the flagged mail list; other values do nothing.
        switch (type)
        {
            case 3:
                MailListActivity.start(this, account, account.getInboxFolderName());
                break;
            case 2:
                FolderListActivity.start(this, account, false);
                break;
            case 1:
                MailWaitSendListActivity.start(this);
                break;
            case 4:
                MailFlagListActivity.startWithFolder((Context) this, getString(R.string.mail_all_flag));
                break;
        }
    }

    @OnClick(R.id.action_new_email)
    void createMail()
    {
        // New mail is always composed from the first account in the list; with no accounts the tap
        // is ignored.
        if(accounts != null && accounts.size() > 0) {
            MailWriteActivity.start(this, accounts.get(0));
        }
    }

    public void onEventMainThread(MailEvent MailEvent)
    {
        // Only event types 4, 7 and 9 redraw the list from the adapter's current data; other
        // events are ignored.
        switch (MailEvent.type)
        {
            case 4:
            case 7:
            case 9:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Pairs with the reset in onCreate, so MailManager is reset each time this screen is
        // created or stops.
        MailManager.getInstance().reset();
    }

    final void fetchMessagesForAll()
    {
        // Each account gets its own task whose group name carries its index, e.g.
        // "AccountListGetMsg0" and "AccountListGetMsg1" for two accounts, so the loads are
        // submitted as separate groups.
        for (int i = 0; i < accounts.size(); i++)
        {
            Account account = accounts.get(i);

            AccountListInboxLoadTask load = new AccountListInboxLoadTask(this, account);

            submitTask("AccountListGetMsg" + i, "getMessages", 0, load);
        }
    }

    @Override
    public void onRefresh()
    {
        // Waits 400 ms before running the refresh runnable on the SwipeRefreshLayout's handler.
        refreshableView.postDelayed(new AccountListRefreshRunnable(this), 400);
    }
}
