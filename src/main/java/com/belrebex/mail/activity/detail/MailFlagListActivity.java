/*
 * Lists flagged mail from the inbox of one account, or of every account when none is passed, and
 * lets the user act on each message. onCreate binds views, reads the Account and FolderName extras
 * and builds the adapter, and onResume reloads the list every time the screen shows. Actions run
 * as tasks through submitTask, which read mailManager, adapter and isRefreshing back from this
 * activity. A long press opens a dialog of read, unflag and delete choices.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshListView;
import com.belrebex.uban.R;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The flagged mail of one account, or of every account: opening, marking read or unread,
 * unflagging and deleting them.
 */
public class MailFlagListActivity extends MailBaseActivity implements MailListAdapter.MailListListener {

    /**
     * Set by MailFlagListActivity$$ViewBinder during ButterKnife.bind and nulled on unbind.
     */
    TextView title;
    View actionSearch;
    View actionNewEmail;
    ToggleButton switchingAccount;
    LinearLayout noFileLayout;
    LinearLayout loadingLayout;

    MailManager mailManager;
    Account account;
    String folderName;
    MailListAdapter adapter;
    /**
     * Replaced by a new list on each load and handed to the adapter through setMessages.
     */
    List<MailMessage> messages = new ArrayList<MailMessage>();
    ListDialog actionDialog;
    /**
     * Set and cleared by FlagListMarkAllReadTask while it runs.
     */
    boolean isRefreshing;

    /** The flagged mail of one account. */
    public static void startWithAccount(Context context, Account account, String folderName) {
        Intent intent = new Intent(context, MailFlagListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("FolderName", folderName);
        context.startActivity(intent);
    }

    /** The flagged mail of every account. */
    public static void startWithFolder(Context context, String folderName) {
        // A null account makes loadMessages read every account and makes goSearch do nothing.
        startWithAccount(context, null, folderName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        // bind must come before title and switchingAccount are used, since the binder fills those
        // fields.
        ButterKnife.bind(this);
        mailManager = MailManager.getInstance();
        account = (Account) getIntent().getSerializableExtra("Account");
        folderName = getIntent().getStringExtra("FolderName");
        // The folder name doubles as the screen title.
        title.setText(folderName);
        switchingAccount.setVisibility(View.GONE);
        ListView listView = ((PullToRefreshListView) findViewById(R.id.msg_list)).getRefreshableView();
        listView.setOnTouchListener(new FlagListTouchListener(this));
        // The adapter starts with the empty list, and rows appear once onResume calls
        // loadMessages.
        adapter = new MailListAdapter(this, messages, this, account, folderName);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new FlagListBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes changes made in other screens, such as the detail view, show when
        // the user returns.
        loadMessages();
    }

    /** Flagged messages of the account, or of all accounts, newest first. */
    private void loadMessages() {
        messages = new ArrayList<MailMessage>();
        List<Account> accounts = new ArrayList<Account>();
        if (account != null) {
            accounts.add(account);
        } else {
            accounts.addAll(mailManager.getAccounts());
        }
        for (Account each : accounts) {
            try {
                // Only each account's inbox is searched, whatever folderName holds.
                messages.addAll(each.getLocalStore().getLocalFolder(each.getInboxFolderName()).searchForFlagBox("", 4));
            } catch (MessagingException e) {
                // A failing account shows a toast and is skipped so the others still load. Several
                // failures show several toasts.
                showToast2(R.string.mail_load_error);
            }
        }
        // Sorting after the merge interleaves mail from different accounts by date.
        com.belrebex.mail.provider2.MailUtils.sortByDateDesc(messages);
        adapter.setMessages(messages);
        loadingLayout.setVisibility(View.GONE);
        // The empty view shows only when no account gave any message.
        noFileLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void goSearch() {
        if (account != null) {
            MailSearchActivity.start(this, account, folderName);
        }
    }

    void goSendEmail() {
        if (account != null) {
            MailWriteActivity.start(this, account);
        } else {
            MailWriteActivity.start(this);
        }
    }

    void goShow() {
        dismissMoreMenu();
    }

    void dismissMoreMenu() {
        switchingAccount.setChecked(false);
    }

    @Override
    public void onClick(MailMessage message) {
        markReadOnView(message);
        // The read mark is submitted before the detail screen opens. The detail screen gets the
        // message's own account and folder, which matters when all accounts are listed.
        MailDetailActivity.start(this, message.getAccount(), message.getUid(), message.getFolder().getName());
    }

    void markReadOnView(MailMessage message) {
        // Each message gets its own task key built from its uid, while the flag and delete tasks
        // share the key mailTask.
        submitTask("setReadOnView_" + message.getUid(), "setReadOnView", 0, new MoveMailTask(this, message));
    }

    void setFlag(MailMessage message, Flag flag) {
        submitTask("mailTask", "setFlag", 2, new MarkFlagTask(this, message, flag));
    }

    void deleteMessages(List<MailMessage> list) {
        // Rows leave the adapter at once, before the delete task runs, so they vanish from view
        // even if the delete later fails.
        adapter.removeMessages(list);
        submitTask("mailTask", "delMessages", 2, new FlagListDeleteTask(this, list));
    }

    @Override
    public void onEditClicked() {
    }

    @Override
    public void onMarkAllReadClicked() {
        submitTask("mailTask", "markAllRead", new FlagListMarkAllReadTask(this));
    }

    @Override
    public void onLoadMoreClicked() {
    }

    @Override
    public void onItemLongClick(MailMessage message, View... views) {
        // The first entry switches between unread and read by the SEEN flag, so the menu order is
        // always read state, unflag, delete.
        String[] menus = {
                message.isSet(Flag.SEEN) ? getString(R.string.mail_menu_unread) : getString(R.string.mail_menu_read),
                getString(R.string.mail_menu_cancle_flag),
                getString(R.string.mail_menu_del)};
        // Network availability is read when the menu opens and passed to the item listener, not
        // checked again on selection.
        actionDialog = new ListDialog(this, menus,
                new FlagListItemClickListener(this, message, NetworkUtil.isNetworkAvailable(this)));
        actionDialog.show();
    }

    @Override
    public void onSelectionChanged(HashMap<String, MailMessage> selectedMessages) {
    }
}
