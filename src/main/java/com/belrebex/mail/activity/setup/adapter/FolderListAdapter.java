/*
 * Turns a list of folders into rows that each show the folder's localized name and unread count
 * and report a tap with the folder itself.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.FolderUnreadItemView;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.store.Folder2;

import java.util.List;

/**
 * An account's folders, each under its shown name with its unread count.
 */
public class FolderListAdapter extends BaseAdapter {

    public interface FolderClickListener {
        void onFolderClick(Folder2 folder);
    }

    private final Context context;
    private List<Folder2> folders;
    private final FolderClickListener listener;
    private final Account account;

    public FolderListAdapter(Context context, List<Folder2> folders, FolderClickListener listener, Account account) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
        this.account = account;
    }

    /**
     * Does not notify the list view, so the caller must call notifyDataSetChanged for the new list
     * to show.
     */
    public void setData(List<Folder2> folders) {
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView read the list directly, so they need it
        // non-null.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Folder2 folder = folders.get(position);
        int unread;
        try {
            // A folder that does not exist, or whose count throws, shows 0 unread instead of
            // failing the row.
            unread = folder.exists() ? folder.getUnreadCountSince(0) : 0;
        } catch (Exception e) {
            unread = 0;
        }
        View view = new FolderUnreadItemView(context, MailUtils.getLocalizedFolderName(account, folder.getName()), unread);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFolderClick(folder);
            }
        });
        return view;
    }
}
