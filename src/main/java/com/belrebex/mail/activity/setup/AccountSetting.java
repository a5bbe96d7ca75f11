/*
 * Lets the user enter or edit a mail account's server settings and save them. Launched with only
 * an address and password, it shows an IMAP tab and a POP3 tab, each a MailSettingFragment;
 * launched with an existing Account, it shows one fragment for that account's protocol. The
 * right-hand button asks the active fragment for an Account, rejects switching an existing
 * account's protocol, keeps the old uuid and submits a save task in the "login" group, which
 * onCancelled cancels. Fragments report validity through onValidityChanged, which enables or
 * disables that button.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.adapter.MailTabLaoutPagerAdapter;
import com.belrebex.mail.activity.setup.fragment.MailSettingFragment;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class AccountSetting extends MailBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        MailSettingFragment.ValidityListener, BaseActivity.CancelCallback
{
    public static final int REQUEST_CODE_SETTING = 10002;
    public static final int PROTOCOL_POP3 = 1;
    public static final int PROTOCOL_IMAP = 2;
    /**
     * PROTOCOL_NONE marks a new account set up through the tabs. Existing accounts get
     * PROTOCOL_POP3 or PROTOCOL_IMAP from their store URI, and protocolType stays -1 if the URI
     * contains neither.
     */
    public static final int PROTOCOL_NONE = 3;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.tab_content)
    LinearLayout tabContent;
    @Bind(R.id.content)
    LinearLayout contentLayout;
    @Bind(R.id.btnRight)
    TextView btnRight;

    private TabLayout tabLayout;
    private ArrayList<MailSettingFragment> pageFragments;
    private MailTabLaoutPagerAdapter pagerAdapter;

    private String uuid;
    String email;
    private String password;
    int protocolType = -1;

    /**
     * Index of the selected tab, kept by onPageSelected: 0 is the IMAP fragment and 1 the POP3
     * fragment, in the order setupTabs adds them.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    Account account;

    MailManager accountManager;
    private MailSettingFragment settingFragment;

    public static void launch(Activity context, Account account, String address, String passWord)
    {
        Intent intent = new Intent(context, AccountSetting.class);
        intent.putExtra("address", address);
        intent.putExtra("passWord", passWord);
        intent.putExtra("Account", account);
        context.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_setup_incoming);
        ButterKnife.bind(this);
        initBack();

        accountManager = MailManager.getInstance();
        Intent intent = getIntent();
        if (intent.getSerializableExtra("Account") == null)
        {
            protocolType = PROTOCOL_NONE;
            email = intent.getStringExtra("address");
            password = intent.getStringExtra("passWord");
            setupTabs();
        } else
        {
            Account account = (Account) intent.getSerializableExtra("Account");
            // Matching is by substring of the lowercased store URI, and "pop3" is checked before
            // "imap".
            String protocol = account.getStoreUri().toLowerCase();
            if (protocol.contains("pop3"))
            {
                protocolType = PROTOCOL_POP3;
            } else if (protocol.contains("imap"))
            {
                protocolType = PROTOCOL_IMAP;
            }

            uuid = account.getUuid();
            email = account.getEmail();
            // The password is read from the store URI as the third ':'-separated piece, cut at its
            // first '@', so the URI must contain at least two colons.
            password = account.getStoreUri().split(":")[2].split("@")[0];

            showAccountFragment(account);
        }
    }

    private void setupTabs()
    {
        tabContent.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        pageFragments = new ArrayList<MailSettingFragment>();
        pageFragments.add(MailSettingFragment.newInstance(email, password, PROTOCOL_IMAP, null, this));
        pageFragments.add(MailSettingFragment.newInstance(email, password, PROTOCOL_POP3, null, this));

        pagerAdapter = new MailTabLaoutPagerAdapter(this, getSupportFragmentManager(), pageFragments, R.array
                .mail_setting_port);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    private void showAccountFragment(Account account)
    {
        tabContent.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment's protocol is chosen again from the URI here: anything without "imap" is
        // shown as POP3, even when protocolType stayed -1.
        settingFragment = MailSettingFragment.newInstance(email, password, account.getStoreUri().toLowerCase().contains("imap") ? PROTOCOL_IMAP : PROTOCOL_POP3, account, this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, settingFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

    @OnClick(R.id.btnRight)
    void getConfing()
    {
        if (!AppHelper.isNetworkAvailable())
        {
            showToast(R.string.mail_net_work_error);
        } else
        {
            // With PROTOCOL_NONE the account comes from the tab on screen; otherwise it comes from
            // the single fragment, which exists only in the existing-account path.
            if(protocolType == PROTOCOL_NONE){
                account = pageFragments.get(currentPage).resolveContext();
            }else{
                account = settingFragment.resolveContext();
            }

            String accountProtocol = account.getStoreUri().toLowerCase();

            // An existing account may not change protocol: an IMAP account resolved as POP, or a
            // POP3 account resolved as IMAP, gets a toast and is not saved. New accounts have
            // PROTOCOL_NONE, so neither check applies to them.
            if (accountProtocol.contains("pop") && protocolType == PROTOCOL_IMAP){
                showToast(getString(R.string.mail_can_not_change, "IMAP", "POP3"));
            }else if (accountProtocol.contains("imap") && protocolType == PROTOCOL_POP3){
                showToast(getString(R.string.mail_can_not_change, "POP3", "IMAP"));
            }else{
                // Only accounts opened for editing have a uuid; copying it keeps the resolved
                // account's identity equal to the one being edited.
                if (!TextUtils.isEmpty(uuid))
                {
                    account.setUuid(uuid);
                }

                submitTask("login", "login", new AccountSettingSaveTask(this));
            }
        }
    }

    final void uploadConfig(Account account)
    {
        // Runs in the "upload" group, separate from the "login" group that onCancelled cancels.
        submitTask("upload", "uploadConfig", new AccountSettingMailConfigTask(this, account));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onCancelled()
    {
        // Cancels the save task submitted by getConfing, which shares the "login" group name.
        cancelTaskByGroupName("login");
    }

    @Override
    public void onValidityChanged(boolean valid)
    {
        // The button's clickability and text colour follow the fragment's validity, so getConfing
        // can only be triggered while the form is valid.
        if (valid)
        {
            btnRight.setClickable(true);
            btnRight.setTextColor(getResources().getColor(R.color.s_text_btn_click));
        } else
        {
            btnRight.setClickable(false);
            btnRight.setTextColor(getResources().getColor(R.color.s_text_btn_un_click));
        }
    }
}
