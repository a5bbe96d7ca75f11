/*
 * Offers a list of supported mail providers plus a custom address so the user can add a mail
 * account, and sends users who already have accounts elsewhere. launch checks the logged-in user
 * and the account count before opening this screen, and onCreate builds the provider list and
 * submits a "query" task. Choosing an entry records analytics events and opens MailLoginActivity.
 * A successful result for request 10010 finishes this screen, first routing to the folder list or
 * account list when goToFolder was requested.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.adapter.SupportMailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.IntroDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddAccount extends MailBaseActivity implements SupportMailListAdapter.MailTypeSelectListener
{
    @Bind(R.id.address_list)
    ListView addressList;
    @Bind(R.id.help_iv)
    View helpIv;

    SupportMailListAdapter adapter;
    MailManager accountManager;

    private List<Account> accounts;

    private boolean goToFolder = false;

    public static void launch(Context context, boolean checkExists, boolean goToFolder)
    {
        Intent intent;

        // With checkExists, users who have accounts are sent on instead: one account opens its
        // folder list, two or more open AccountList, and only zero accounts reach this screen.
        if (checkExists)
        {
            // With no logged-in user the calling screen is closed instead, so context must be an
            // Activity on this path or the cast fails.
            if (null == PreferenceStore.getInstance().getUser())
            {
                ((Activity)context).finish();
                return;
            }

            List<Account> accounts = MailManager.getInstance().getAccounts();
            if (accounts.size() == 1)
            {
                FolderListActivity.start(context, accounts.get(0), true);
                return;
            }
            else if (accounts.size() > 1)
            {
                AccountList.startAccountList(context);
                return;
            }
            else
            {
                intent = new Intent(context, AddAccount.class);
                intent.putExtra("goToFolder", goToFolder);
            }
        }
        else
        {
            intent = new Intent(context, AddAccount.class);
            intent.putExtra("goToFolder", goToFolder);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_add_account);
        ButterKnife.bind(this);
        initBack();

        accountManager = MailManager.getInstance();

        accounts = accountManager.getAccounts();

        // goToFolder is false unless the launcher asked for it; it decides whether
        // onActivityResult opens a follow-up screen.
        goToFolder = this.getIntent().getBooleanExtra("goToFolder", false);

        adapter = new SupportMailListAdapter(this, this, null);
        addressList.setAdapter(adapter);

        loadAccounts();
    }

    @OnClick(R.id.help_iv)
    void goHelpWeb()
    {
        CommonWebViewActivity.startWithTitle(this, "http://static.office.example/FAQ/umail.html", getString(R.string.chat_mail));
    }

    private void showFirstUseIntro()
    {
        // The "firstMail" flag defaults to true and is cleared before the dialog shows, so the
        // intro appears at most once even if the user dismisses it.
        boolean isFirstUse = PreferenceStore.getInstance().getBoolean("firstMail", true);

        if (isFirstUse)
        {
            PreferenceStore.getInstance().putBoolean("firstMail", false);
            IntroDialog dialog = new IntroDialog(this, new AddAccountFaqConfirmListener(this, this));
            dialog.setImageRes(R.drawable.scjr_yy);
            dialog.setTitleText(this.getString(R.string.youyou_intro_title));
            dialog.setDetailText(this.getString(R.string.youyou_intro_desc));
            dialog.show();
        }
    }

    private void loadAccounts()
    {
        submitTask("query", new AddAccountOrgEmailsTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 10010)
            {
                // With goToFolder the account count is read again after login: one account opens
                // its folder list, more open AccountList, and zero opens nothing before this
                // screen finishes.
                if (goToFolder)
                {
                    List<Account> accounts = MailManager.getInstance().getAccounts();
                    if (accounts.size() == 1)
                        FolderListActivity.start(this, accounts.get(0), true);
                    else if (accounts.size() > 1)
                        AccountList.startAccountList(this);
                }

                // Finishes on any successful 10010 result, whether or not a follow-up screen was
                // opened.
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSupportMailSelected(String mailProvider)
    {
        trackProviderChoice(mailProvider);
        // Listed providers open MailLoginActivity with 1 and the provider name, while
        // onCustomMailSelected passes the typed address with 2.
        MailLoginActivity.start(this, mailProvider, 1);
    }

    @Override
    public void onCustomMailSelected(String emailAddress)
    {
        MailLoginActivity.start(this, emailAddress, 2);
    }

    private void trackProviderChoice(String mailProvider)
    {
        // The provider name is matched against localized string resources, so each known provider
        // sends its own pair of events; any name matching none of the five strings falls into the
        // final branch.
        if (mailProvider.equals(getString(R.string.mail_qq)))
        {
            MobclickAgent.onEvent(this, "email_login_chooseqq_click");
            DataClick.onEvent(827);
        }
        else if (mailProvider.equals(getString(R.string.mail_163)))
        {
            MobclickAgent.onEvent(this, "email_login_choose163_click");
            DataClick.onEvent(828);
        }
        else if (mailProvider.equals(getString(R.string.mail_126)))
        {
            MobclickAgent.onEvent(this, "email_login_choose126_click");
            DataClick.onEvent(829);
        }
        else if (mailProvider.equals(getString(R.string.mail_139)))
        {
            MobclickAgent.onEvent(this, "email_login_choose139_click");
            DataClick.onEvent(830);
        }
        else if (mailProvider.equals(getString(R.string.mail_outlook)))
        {
            MobclickAgent.onEvent(this, "email_login_chooseoutlook_click");
            DataClick.onEvent(831);
        }
        else
        {
            MobclickAgent.onEvent(this, "email_login_chooseother_click");
            DataClick.onEvent(832);
        }
    }
}
