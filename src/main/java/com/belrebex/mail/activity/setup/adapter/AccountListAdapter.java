/*
 * Lays out two rows per account followed by two shared rows, building each row as a new
 * FolderUnreadItemView on every getView call. The row type is worked out from the position alone
 * and passed, with the row's account, to the click listener; the shared rows carry a null account.
 * Counts are read from each account's local store when the row is drawn, and a store that throws
 * counts as zero.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.FolderUnreadItemView;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

import java.util.List;

/**
 * The mail accounts screen: per account its inbox with the unread count (type 3) and its folders
 * (type 2), then the outbox of all accounts with its count (type 1) and the flagged mail (type 4).
 */
public class AccountListAdapter extends BaseAdapter {

    public interface AccountClickListener {
        void onAccountClick(Account account, int type);
    }

    private final Context context;
    private List<Account> accounts;
    private final AccountClickListener listener;
    private final MailManager mailManager;

    public AccountListAdapter(Context context, List<Account> accounts, AccountClickListener listener,
                              MailManager mailManager) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
        this.mailManager = mailManager;
    }

    public void updateAccounts(List<Account> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two rows per account plus the outbox and flagged rows: 3 accounts give 8 rows.
        return accounts.size() * 2 + 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows 0 and 1 belong to account 0, rows 2 and 3 to account 1, and so on. The last two
        // rows have no account.
        return position < accounts.size() * 2 ? accounts.get(position / 2) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Account account = (Account) getItem(position);
        final int type;
        FolderUnreadItemView view;
        if (account == null) {
            // With 3 accounts, position 6 is the outbox row (type 1) and position 7 the flagged
            // row (type 4).
            type = position == accounts.size() * 2 ? 1 : 4;
            view = type == 1
                    ? new FolderUnreadItemView(context, context.getString(R.string.mail_wait_send), mailManager.getOutboxCount())
                    : new FolderUnreadItemView(context, context.getString(R.string.mail_all_flag), flaggedCount());
        } else if (position % 2 == 0) {
            // Even positions in the account block are the inbox row. Odd ones are the folders row,
            // which shows a count of 0.
            type = 3;
            view = new FolderUnreadItemView(context, account.getEmail(), inboxUnreadCount(account));
        } else {
            type = 2;
            view = new FolderUnreadItemView(context, context.getString(R.string.mail_folders), 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccountClick(account, type);
            }
        });
        return view;
    }

    private int inboxUnreadCount(Account account) {
        // Any exception while reading the store shows 0 instead of failing the row.
        try {
            return account.getLocalStore().getLocalFolder(account.getInboxFolderName()).getUnreadCountSince(0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sums, over all accounts, the size of what searchForFlagBox returns for an empty query and 4
     * on each inbox. This runs again every time the flagged row is drawn.
     */
    private int flaggedCount() {
        int count = 0;
        for (Account account : accounts) {
            try {
                count += account.getLocalStore().getLocalFolder(account.getInboxFolderName())
                        .searchForFlagBox("", 4).size();
            } catch (Exception e) {
                // an account whose store cannot be read adds nothing
            }
        }
        return count;
    }
}
