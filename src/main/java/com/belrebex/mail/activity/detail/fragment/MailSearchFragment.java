/*
 * Shows one folder's messages that match a typed query, using the match type fixed at creation,
 * and reports results and selection to the hosting activity. newInstance stores the account,
 * folder and type as arguments. onAttach reads them and casts the activity to
 * OnSearchSelectionListener, and onCreateView builds the adapter that every other method works
 * through. search returns early until that adapter exists, while the edit and selection methods
 * need it to exist already.
 */
package com.belrebex.mail.activity.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the mail search: the folder's messages matching the query by sender (type 1),
 * recipient (2), subject (3) or all of these (4), with selection for deleting.
 */
public class MailSearchFragment extends Fragment implements MailListAdapter.MailListListener {

    /**
     * The host learns the current list after each search or removal, that the query was emptied,
     * and each selection change with a flag telling whether all messages are selected.
     */
    public interface OnSearchSelectionListener {
        void onItemsChanged(List items);

        void onSearchCleared();

        void onSelectionChanged(HashMap<String, MailMessage> selection, boolean allSelected);
    }

    private Account account;
    private String folderName;
    private int type;
    private MailListAdapter adapter;
    private OnSearchSelectionListener listener;

    public static MailSearchFragment newInstance(Account account, String folderName, int type) {
        MailSearchFragment fragment = new MailSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("Account", account);
        args.putString("FolderName", folderName);
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnSearchSelectionListener) activity;
        account = (Account) getArguments().getSerializable("Account");
        folderName = getArguments().getString("FolderName");
        type = getArguments().getInt("Type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // Starts empty, and messages arrive only through search. The fragment is the adapter's
        // listener, so taps and selection changes come back to onClick and onSelectionChanged.
        adapter = new MailListAdapter(getActivity(), new ArrayList<MailMessage>(), this, account, folderName);
        adapter.setMarkAllReadEnabled(false);
        listView.setAdapter(adapter);
        return listView;
    }

    /** Shows the messages matching query; an empty query clears the page. */
    public void search(String query) {
        if (adapter == null) {
            return;
        }
        List<MailMessage> result = new ArrayList<MailMessage>();
        if (!TextUtils.isEmpty(query)) {
            List found = MailManager.getInstance().listMessages(account, query, type, folderName);
            // A null result is treated as no matches.
            if (found != null) {
                result.addAll(found);
            }
        } else {
            // An empty or null query skips the lookup but still passes an empty list to the
            // adapter, so old results are cleared.
            listener.onSearchCleared();
        }
        adapter.setSearchMessages(result, query, type);
        listener.onItemsChanged(result);
    }

    public boolean isEditMode() {
        return adapter != null && adapter.isEditMode();
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
    }

    public void clearSelection() {
        adapter.resetSelection();
        adapter.notifyDataSetChanged();
    }

    /** Selects every message, or clears the selection when all were selected. */
    public void selectAll(boolean allSelected) {
        if (allSelected) {
            adapter.resetSelection();
        } else {
            adapter.selectAll();
        }
    }

    public HashMap<String, MailMessage> getSelectedMessages() {
        return adapter.getSelectedMessages();
    }

    public void removeMails(List mails) {
        adapter.removeMessages(mails);
        adapter.resetSelection();
        listener.onItemsChanged(adapter.getMessages());
    }

    @Override
    public void onClick(MailMessage message) {
        MailDetailActivity.start(getActivity(), message.getAccount(), message.getUid(), message.getFolder().getName());
    }

    @Override
    public void onEditClicked() {
    }

    @Override
    public void onMarkAllReadClicked() {
    }

    @Override
    public void onLoadMoreClicked() {
    }

    @Override
    public void onItemLongClick(MailMessage message, View... views) {
    }

    @Override
    public void onSelectionChanged(HashMap<String, MailMessage> selectedMessages) {
        // All selected needs equal counts and at least one selection. With 0 of 0 it reports
        // false, so an empty page never shows as all selected.
        listener.onSelectionChanged(selectedMessages,
                selectedMessages.size() == adapter.getMessages().size() && selectedMessages.size() > 0);
    }
}
