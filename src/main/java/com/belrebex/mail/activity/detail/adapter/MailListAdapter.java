/*
 * Binds mail messages to list rows and holds the list's edit-mode selection, search highlighting
 * and load-more footer state. Each row layout contains an edit header, the message content and a
 * load-more footer; getView shows the header only on the first row outside edit mode, and the
 * footer only on the last row of a long list. Row taps go to small listener classes that read and
 * change this adapter's package-visible listener, selection map and loadingMore flag, then report
 * to MailListListener. Methods that change the messages or their flags mostly call
 * notifyDataSetChanged so rows are rebound.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.Account;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListAdapter extends CommonAdapter<MailMessage> {
    /**
     * Package-visible so the row listener classes can call it; it may be null, and every caller
     * here checks for that.
     */
    MailListListener listener;


    private boolean editMode = false;
    /**
     * These flags take effect only on the next bind, since their setters do not call
     * notifyDataSetChanged.
     */
    private boolean editLayoutVisible = true;
    private boolean loadMoreVisible = true;
    private boolean markAllReadEnabled = true;
    /**
     * Set together with searchType by setSearchMessages; a searchType of -1 falls to the default
     * case in bindMessageFields, which shows fields without highlighting.
     */
    private String keyword = "";
    private int searchType = -1;
    private Account account;
    private String folderName;


    /**
     * Read by LoadMoreClickListener to drop taps while a load is pending.
     */
    boolean loadingMore = false;
    /**
     * Overwritten on every getView call, so these always hold the footer views of the row bound
     * last; they are null until the first bind.
     */
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    /**
     * Several methods replace this map with a new instance instead of clearing it, so a reference
     * obtained earlier from getSelectedMessages no longer follows later changes.
     */
    HashMap<String, MailMessage> selectedMessages = new HashMap<>();//正在编辑的邮件 被选中的邮件

    public MailListAdapter(Context context, List<MailMessage> items,
                           MailListListener listener, Account account, String folderName) {
        super(context, items);
        this.listener = listener;
        this.account = account;
        this.folderName = folderName;
    }

    public HashMap<String, MailMessage> getSelectedMessages() {
        return selectedMessages;
    }


    /**
     * 重置
     */
    public void resetSelection() {
        // The listener receives the new empty map, then rows rebind so every checkbox reads
        // unchecked.
        selectedMessages = new HashMap<>();
        if (listener != null) {
            listener.onSelectionChanged(selectedMessages);
        }
        this.notifyDataSetChanged();
    }

    public void selectAll() {
        // The map is replaced before the empty check, so an empty list leaves an empty selection
        // and returns without telling the listener or refreshing rows.
        selectedMessages = new HashMap<>();
        if (items == null || items.size() == 0) {
            return;
        }
        // Items with duplicate uids collapse to one entry, and the later item wins.
        for (int i = 0; i < items.size(); i++) {
            selectedMessages.put(items.get(i).getUid(), items.get(i));
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedMessages);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Stops at the first message without SEEN; an empty list gives false.
     */
    private boolean hasUnread() {
        boolean hasUnread = false;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isSet(Flag.SEEN)) {
                hasUnread = true;
                break;
            }
        }
        return hasUnread;
    }

    public void setEditLayoutVisible(boolean editLayoutVisible) {
        this.editLayoutVisible = editLayoutVisible;
    }

    public void setLoadMoreVisible(boolean loadMoreVisible) {
        this.loadMoreVisible = loadMoreVisible;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            // Entering edit mode starts from an empty selection, while leaving it keeps the old
            // map; the listener is not told in either case.
            selectedMessages = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    public void setMarkAllReadEnabled(boolean enabled) {
        markAllReadEnabled = enabled;
    }

    public void setMessages(List<MailMessage> items) {
        // The caller's list is copied into a new ArrayList, so later changes to it do not reach
        // the rows; null or empty input gives an empty list.
        this.items = new ArrayList<>();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // The manager's last check time is updated only when the folder type is 1 and at least one
        // message is present.
        if (com.belrebex.mail.provider2.MailUtils.getFolderType(folderName) == 1 && this.items.size() > 0) {
            MailManager.getInstance().updateLastCheckTime();
        }
        notifyDataSetChanged();
    }

    public List<MailMessage> getMessages() {
        return items;
    }

    public void removeMessages(List<MailMessage> mailMessages) {
        // Each entry is removed by equals on MailMessage, and List.remove drops only the first
        // equal element for each entry.
        for (int i = 0; i < mailMessages.size(); i++) {
            items.remove(mailMessages.get(i));
        }
        notifyDataSetChanged();
    }

    public MailMessage removeMessageByUid(String uid) {
        MailMessage message = null;
        for (int i = 0; i < items.size(); i++) {
            // Only the first message with a matching uid is removed; null is returned when none
            // matches, and rows are refreshed either way.
            if (items.get(i).getUid().equals(uid)) {
                message = items.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
        return message;
    }

    public void setSearchMessages(List<MailMessage> items, String keyword, int searchType) {
        // The keyword and type are stored before setMessages, because its notifyDataSetChanged
        // rebinds rows using them.
        this.keyword = keyword;
        this.searchType = searchType;
        setMessages(items);
    }

    public void setMessageSeen(String uid, boolean seen) {
        for (int i = 0; i < items.size(); i++) {
            MailMessage messageInfo = items.get(i);
            // Only the first message with this uid changes; if setting the flag fails, the error
            // is printed and the loop still stops.
            if (messageInfo.getUid().equals(uid)) {
                try {
                    messageInfo.setFlag(Flag.SEEN, seen);
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setMessageFlagged(String uid, boolean flagged) {
        for (int i = 0; i < items.size(); i++) {
            MailMessage messageInfo = items.get(i);
            if (messageInfo.getUid().equals(uid)) {
                try {
                    messageInfo.setFlag(Flag.FLAGGED, flagged);
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flags every message SEEN without calling notifyDataSetChanged, so rows keep their red dots
     * until the next refresh.
     */
    public void markAllRead() {
        for (int i = 0; i < items.size(); i++) {
            MailMessage messageInfo = items.get(i);
            try {
                messageInfo.setFlag(Flag.SEEN, true);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // setLoading dereferences both footer views, so it runs only once getView has stored them;
        // before that, only the flag changes and the next footer bind applies it.
        if (loadMoreProgress != null) {
            setLoading(loadingMore);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Switches between spinner and text in the footer views stored by the last getView, then asks
     * the list to refresh.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
        } else {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        final MailMessage message = items.get(position);
        // A recycled row keeps its earlier state, so the views below are set again on each bind.
        if (converView == null) {
            converView = View.inflate(context, R.layout.mail_message_list_item, null);
        }
        final TextView tvFromName = (TextView) ViewHolder.findView(converView, R.id.tv_from_name);
        final TextView tvTime = (TextView) ViewHolder.findView(converView, R.id.tv_time);
        final TextView tvSubject = (TextView) ViewHolder.findView(converView, R.id.tv_title);
        final TextView tvContent = (TextView) ViewHolder.findView(converView, R.id.tv_content);
        final ImageView redDot = (ImageView) ViewHolder.findView(converView, R.id.red_dot);
        final ImageView forwardIndicator = (ImageView) ViewHolder.findView(converView, R.id.mail_forward);
        final ImageView attachmentIcon = (ImageView) ViewHolder.findView(converView, R.id.attachment_icon);
        loadMoreText = (TextView) ViewHolder.findView(converView, R.id.load_more);
        CheckBox itemCB = (CheckBox) ViewHolder.findView(converView, R.id.item_cb);
        // The checkbox is set from the selection map by uid, so a recycled row does not keep
        // another message's check.
        if (getSelectedMessages().get(message.getUid()) != null) {
            itemCB.setChecked(true);
        } else {
            itemCB.setChecked(false);
        }

        loadMoreProgress = (ProgressBar) ViewHolder.findView(converView, R.id.progressBar);
        RelativeLayout loadMoreLayout = (RelativeLayout) ViewHolder.findView(converView, R.id.load_more_layout);
        // New listener objects are attached on every bind; each holds this adapter itself, not a
        // copy of its state.
        loadMoreLayout.setOnClickListener(new LoadMoreClickListener(this));

        LinearLayout itemLayout = (LinearLayout) ViewHolder.findView(converView, R.id.item_layout);
        LinearLayout editLayout = (LinearLayout) ViewHolder.findView(converView, R.id.edit_layout);
        TextView editView = (TextView) ViewHolder.findView(converView, R.id.tv_edit);
        editView.setOnClickListener(new EditClickListener(this));
        TextView markAllReadView = (TextView) ViewHolder.findView(converView, R.id.tv_all_read);
        markAllReadView.setOnClickListener(new MarkAllReadClickListener(this,markAllReadView));
        // The mark-all-read control is enabled only on the first row, only while some message is
        // unread, and only when the feature is enabled; with all 5 messages seen, it is grey and
        // disabled.
        if (position == 0 && hasUnread() && markAllReadEnabled) {
            markAllReadView.setTextColor(Color.parseColor("#F52D1E"));
            markAllReadView.setEnabled(true);
        } else {
            markAllReadView.setTextColor(Color.parseColor("#8B8B8B"));
            markAllReadView.setEnabled(false);
        }

        // The footer appears only on the last row, outside edit mode, when the list has at least
        // 20 messages: with 19 it stays hidden, and with 20 it shows on position 19 if
        // loadMoreVisible is set.
        if (editMode == true || position != getCount() - 1 || getCount() <= 19) {
            loadMoreLayout.setVisibility(View.GONE);
        } else {
            if (loadMoreVisible) {
                loadMoreLayout.setVisibility(View.VISIBLE);
                setLoading(loadingMore);
            } else {
                loadMoreLayout.setVisibility(View.GONE);
            }
        }

        // The edit header lives inside the first row and is hidden on every other row and in edit
        // mode.
        if (position == 0 && editMode == false) {
            if (editLayoutVisible) {
                editLayout.setVisibility(View.VISIBLE);
            } else {
                editLayout.setVisibility(View.GONE);
            }
        } else {
            editLayout.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(new ItemClickListener(this, itemCB, message, redDot));
        // The sender or recipient name view is passed as the subject view of the long press.
        itemLayout.setOnLongClickListener(new ItemLongClickListener(this, message, redDot, tvFromName));
        String address = getAddressLabel(message);
        bindMessageFields(searchType, address, message, tvFromName, tvSubject, tvContent);
        //邮件的时间显示为联系人邮件的时间
        tvTime.setText(TimeFormatter.formatMinuteDateTime(message.getSentDate().getTime()));
        if (message.isSet(Flag.SEEN)) {
            redDot.setVisibility(View.GONE);
        } else {
            // An unseen message shows the dot except in the drafts folder, where the dot's
            // visibility is not set here.
            if (account == null || !account.getDraftsFolderName().equals(folderName)) {
                redDot.setVisibility(View.VISIBLE);
            }
        }
        if (message.hasAttachments()) {
            attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            attachmentIcon.setVisibility(View.GONE);
        }

        // Answered and forwarded messages share one indicator.
        if (message.isSet(Flag.ANSWERED) || message.isSet(Flag.FORWARDED)) {
            forwardIndicator.setVisibility(View.VISIBLE);
        } else {
            forwardIndicator.setVisibility(View.GONE);
        }

        if (message.isSet(Flag.FLAGGED)) {
            // A flagged message gets a trailing star, except in the drafts folder where the
            // drawable is cleared.
            if (account != null && account.getDraftsFolderName().equals(folderName)) {
                tvFromName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvFromName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.list_star), null);
            }
        } else {
            tvFromName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (editMode) {
            itemCB.setVisibility(View.VISIBLE);
        } else {
            itemCB.setVisibility(View.GONE);
        }
        return converView;
    }

    private void bindMessageFields(int searchType, String fromOrTo, MailMessage messageInfo,
                                   TextView tvFromName, TextView tvSubject, TextView tvContent) {
        // The search type picks which fields highlight the keyword: 1 and 2 highlight the name
        // only, 4 highlights all three, and 3 the subject only. Any other value, including the
        // default -1, sets plain text. In every case, an empty field falls back to a placeholder
        // string.
        switch (searchType) {
            case 1:
            case 2:
                AppHelper.highlightText(tvFromName,
                        TextUtils.isEmpty(fromOrTo) ? context.getString(R.string.mail_no_to_user) : fromOrTo, keyword);
                tvSubject.setText(TextUtils.isEmpty(messageInfo.getSubject()) ?
                        context.getString(R.string.mail_no_subject) : messageInfo.getSubject());
                tvContent.setText(TextUtils.isEmpty(messageInfo.getPreviewText()) ?
                        context.getString(R.string.mail_no_content) : messageInfo.getPreviewText());
                break;
            case 4:
                AppHelper.highlightText(tvFromName,
                        TextUtils.isEmpty(fromOrTo) ? context.getString(R.string.mail_no_to_user) : fromOrTo, keyword);
                AppHelper.highlightText(tvSubject,
                        TextUtils.isEmpty(messageInfo.getSubject()) ? context.getString(R.string.mail_no_subject) :
                                messageInfo.getSubject(), keyword);
                AppHelper.highlightText(tvContent,
                        TextUtils.isEmpty(messageInfo.getPreviewText()) ? context.getString(R.string.mail_no_content) :
                                messageInfo.getPreviewText(), keyword);
                break;
            case 3:
                tvFromName.setText(TextUtils.isEmpty(fromOrTo) ? context.getString(R.string.mail_no_to_user) : fromOrTo);
                AppHelper.highlightText(tvSubject,
                        TextUtils.isEmpty(messageInfo.getSubject()) ? context.getString(R.string.mail_no_subject) :
                                messageInfo.getSubject(), keyword);
                tvContent.setText(TextUtils.isEmpty(messageInfo.getPreviewText()) ?
                        context.getString(R.string.mail_no_content) : messageInfo.getPreviewText());
                break;
            default:
                tvFromName.setText(TextUtils.isEmpty(fromOrTo) ? context.getString(R.string.mail_no_to_user) : fromOrTo);
                tvSubject.setText(TextUtils.isEmpty(messageInfo.getSubject()) ?
                        context.getString(R.string.mail_no_subject) : messageInfo.getSubject());
                tvContent.setText(TextUtils.isEmpty(messageInfo.getPreviewText()) ?
                        context.getString(R.string.mail_no_content) : messageInfo.getPreviewText());
        }
    }

    private String getAddressLabel(MailMessage messageInfo) {
        // Drafts and sent folders show recipient names; other folders, or a null account, show the
        // sender name.
        if (account != null && (account.getDraftsFolderName().equals(folderName) || account.getSentFolderName().equals(folderName))) {
            return com.belrebex.mail.provider2.MailUtils.getRecipientNames(messageInfo);
        } else {
            return com.belrebex.mail.provider2.MailUtils.getSenderName(messageInfo);
        }
    }

    /**
     * Callbacks raised by the rows; the adapter and its listener classes check the listener for
     * null before calling them.
     */
    public interface MailListListener {
        void onClick(MailMessage message);

        void onEditClicked();

        void onMarkAllReadClicked();

        void onLoadMoreClicked();

        void onItemLongClick(MailMessage message, View... views);

        void onSelectionChanged(HashMap<String, MailMessage> selectedMessages);
    }
}
