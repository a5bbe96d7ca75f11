/*
 * Shows the folders of one mail account passed in the start intent, adds a starred folder after
 * the first entry, and sends each folder tap to the matching list screen. onCreate reads the
 * account and the footer flag, builds the adapter from getFolders and then queues a background
 * folder sync. onResume reloads the account from the manager and redraws the list. In footer mode
 * the Outbox stays visible and an add/settings footer is attached. Pull-to-refresh, mail events,
 * and the help and compose buttons make up the rest of the screen.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailFlagListActivity;
import com.belrebex.mail.activity.detail.MailListActivity;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.adapter.FolderListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.store.Folder2;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 文件夹列表
 */
public class FolderListActivity extends MailBaseActivity implements SwipeRefreshLayout.OnRefreshListener, FolderListAdapter.FolderClickListener {

    @Bind(R.id.folder_list)
    ListView folderList;
    @Bind(R.id.action_new_email)
    View createEmail;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.help_iv)
    View helpIv;
    @Bind(R.id.refreshable_view)
    SwipeRefreshLayout refreshableView;

    FolderListAdapter adapter;
    private boolean showFooter;

    MailManager accountManager;
    Account account;

    /**
     * addFoot is stored under addFooter and controls two things: whether the footer view is
     * attached and whether Outbox is kept in the list. The account travels as a Serializable
     * extra.
     */
    public static void start(Context context, Account account, boolean addFoot) {
        Intent intent = new Intent(context, FolderListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("addFooter", addFoot);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.register(10000, this);

        setContentView(R.layout.activity_mail_folder_list);
        ButterKnife.bind(this);
        initBack();
        refreshableView.setOnRefreshListener(this);
        refreshableView.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        accountManager = MailManager.getInstance();
        accountManager.getAccounts();
        // Without an account extra the screen finishes at once, and adapter is never set.
        if (getIntent().getSerializableExtra("Account") != null) {
            account = (Account) getIntent().getSerializableExtra("Account");
            showFooter = getIntent().getBooleanExtra("addFooter", false);
            title.setText(account.getEmail());
            if (showFooter) {
                // On older platform versions ListView accepts footers only before setAdapter, so
                // this must come first.
                folderList.addFooterView(new FooterView(this, this));
            }

            adapter = new FolderListAdapter(this, getFolders(), this, account);
            folderList.setAdapter(adapter);
            // The adapter starts with the locally stored folders. loadFolders then queues the sync
            // task under the group getFolders.
            loadFolders();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Looks the account up again by email, so any newer copy held by the manager replaces the
        // one from the intent.
        account = accountManager.getAccount(account.getEmail());

        List<Account> accountList = MailManager.getInstance().getAccounts();
        // Footer mode expects exactly one account. With none, or with two or more (for example
        // right after a second one is added), the screen hands over to AddAccount and closes.
        if (showFooter) {
            if (accountList.size() == 0 || accountList.size() > 1) {
                AddAccount.launch(this, true, true);
                finish();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * 获取文件夹列表，不显示底部时去掉Outbox文件夹
     */
    final List<Folder2> getFolders() {
        // Stays null if the local store throws, so callers can receive null.
        List<Folder2> folders = null;
        try {
            LocalStore localStore = account.getLocalStore();
            folders = localStore.getPersonalNamespaces(false);
            // Only the first folder named exactly Outbox is removed. The break stops the loop
            // right after removal, so the shifted indices are not visited.
            if (!showFooter) {
                for (int i = 0; i < folders.size(); i++) {
                    if (folders.get(i).getName().equals("Outbox")) {
                        folders.remove(i);
                        break;
                    }
                }
            }

            //在收件箱下面添加星标邮件箱
            Folder2 starFolder = localStore.getFolder(getString(R.string.mail_flag_box));
            // Index 1 places the star folder right after the first folder (the inbox). When the
            // list is empty it becomes the only entry.
            folders.add(Math.min(1, folders.size()), starFolder);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return folders;
    }

    private void loadFolders() {
        // Queued by group name through the base activity's task runner.
        submitTask("getFolders", new FolderListSyncTask(this));
    }

    /**
     * 文件夹点击回调
     */
    @Override
    public void onFolderClick(Folder2 folder) {
        // Folder names are compared literally. Outbox opens the pending-send list, the localized
        // star-box name opens this account's flagged list, and any other name opens that folder's
        // message list.
        if (folder.getName().equals("Outbox")) {
            MailWaitSendListActivity.startWithoutIndex(this);
        } else if (folder.getName().equals(getString(R.string.mail_flag_box))) {
            MailFlagListActivity.startWithAccount(this, account, getString(R.string.mail_flag_box));
        } else {
            MailListActivity.start(this, account, folder.getName());
        }
    }


    /**
     * EventBus事件接收
     */
    public void onEventMainThread(MailEvent event) {
        // Called on the main thread by EventBus's method-naming convention. Types 4, 7 and 9 all
        // just redraw the list from the adapter's current data; every other type is ignored.
        switch (event.type) {
            case 4:
                adapter.notifyDataSetChanged();
                break;
            case 7:
                adapter.notifyDataSetChanged();
                break;
            case 9:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到帮助页面
     */
    @OnClick(R.id.help_iv)
    void goHelpWeb() {
        // Opens the help page in the shared web view screen, titled with the mail chat string.
        CommonWebViewActivity.startWithTitle(this, "http://help.example/faq/mail.html", getString(R.string.chat_mail));
    }


    /**
     * 写邮件
     */
    @OnClick(R.id.action_new_email)
    void createMail() {
        MailWriteActivity.start(this, account);
    }

    /**
     * 加载最近的一些邮件
     */
    final void loadMessages() {
        submitTask("mailTask_" + account.getInboxFolderName() + "_" + account.getEmail(), "getMessages", 0, new FolderListInboxLoadTask(this));
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The refresh work runs 400 ms after the pull. It is posted on the refresh layout, so it
        // runs on the UI thread.
        refreshableView.postDelayed(new FolderListRefreshRunnable(this), 400);
    }
}
