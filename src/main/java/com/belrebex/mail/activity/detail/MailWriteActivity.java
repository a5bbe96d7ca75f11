/*
 * Drives the compose screen for one mail account. Static start methods pack the account, the
 * compose mode and an optional recipient, text or file into an Intent; onCreate unpacks them and,
 * for drafts, replies and forwards, looks the stored message up and fills the fields from it. Each
 * attachment is a row of the attachments layout tagged with its Attachment object, and
 * createMessageBuilder, getAttachmentView and discardChanges all find attachments by walking those
 * tags. Rows get distinct loader ids from lastLoaderId, which the loader callbacks use to find
 * their row again. Leaving with content offers a draft; leaving an emptied draft offers to delete
 * it.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.adapter.AccountSwitchAdapter;
import com.belrebex.mail.compose.BodyFormat;
import com.belrebex.mail.compose.BodyInfo;
import com.belrebex.mail.compose.MessageBuilder;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.message.MessageViewLoader;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.vo.Attachment;
import com.belrebex.mail.vo.Identity;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.mail.view.ItemWriteMailContacts;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Writing a mail: a new one, a reply, a forward or a stored draft. Sending goes through
 * SendComposedMailTask and MailManager.sendMessage; leaving with content offers to save a draft.
 */
public class MailWriteActivity extends MailBaseActivity implements View.OnClickListener {

    /**
     * Sent through the Intent as name() and read back with valueOf in onCreate; COMPOSE stays the
     * default when no type extra is given. EDIT_DRAFT reloads a stored message by its
     * MessageReference, while REPLY, REPLY_ALL and FORWARD reload the original by folder name and
     * uid.
     */
    public enum ComposeType {
        COMPOSE,
        REPLY,
        REPLY_ALL,
        FORWARD,
        EDIT_DRAFT
    }

    /** How the original is quoted: a "wrote" line in a blockquote, or a From/Sent/To/Subject block. */
    public enum QuoteStyle {
        /**
         * loadOriginal uses PREFIX for REPLY and REPLY_ALL and HEADER for FORWARD.
         */
        PREFIX,
        HEADER
    }

    // Each pattern spans the whole text; group 1 is the tag that marks an insertion point.
    public static final Pattern HTML_HEAD_PATTERN = Pattern.compile("(?si:.*?(<head(?:>|\\s+[^>]*>)).*)");
    /**
     * The (?si) flags let dot cross line breaks and ignore case; the lazy .*? before the tag makes
     * the open patterns find the first head, html or body tag, with or without attributes.
     */
    public static final Pattern HTML_OPEN_PATTERN = Pattern.compile("(?si:.*?(<html(?:>|\\s+[^>]*>)).*)");
    public static final Pattern BODY_OPEN_PATTERN = Pattern.compile("(?si:.*?(<body(?:>|\\s+[^>]*>)).*)");
    /**
     * Here the greedy .* before the tag makes the match land on the last </body>, and the next
     * pattern likewise on the last </html>.
     */
    public static final Pattern BODY_END_PATTERN = Pattern.compile("(?si:.*(</body>).*?)");
    public static final Pattern BODY_START_PATTERN = Pattern.compile("(?si:.*(</html>).*?)");
    /**
     * Aliases, not new patterns: COMMON_HEAD is BODY_OPEN, TEXT_HEAD is HTML_OPEN, TEXT_FOOTER is
     * BODY_END and HTML_FOOTER is BODY_START, the one that matches </html>.
     */
    public static final Pattern COMMON_HEAD_PATTERN = BODY_OPEN_PATTERN;
    public static final Pattern TEXT_HEAD_PATTERN = HTML_OPEN_PATTERN;
    public static final Pattern TEXT_FOOTER_PATTERN = BODY_END_PATTERN;
    public static final Pattern HTML_FOOTER_PATTERN = BODY_START_PATTERN;
    /** Reply prefixes at the start of a subject, e.g. "Re: " or "回复：". */
    public static final Pattern REPLY_PREFIX_PATTERN = Pattern.compile("^(?:(?:re|回复)\\s*[:：]\\s*)+",
            Pattern.CASE_INSENSITIVE);

    /**
     * Intent extra keys shared by the start methods and onCreate; intent() always sets
     * EXTRA_ACCOUNT, the others depend on the start method used.
     */
    private static final String EXTRA_ACCOUNT = "Account";
    private static final String EXTRA_REFERENCE = "MessageReference";
    private static final String EXTRA_ORIGINAL_UID = "OriginalUid";
    private static final String EXTRA_ORIGINAL_FOLDER = "OriginalFolder";
    private static final String EXTRA_TYPE = "ComposeType";
    private static final String EXTRA_TO_NAME = "ToName";
    private static final String EXTRA_TO_EMAIL = "ToEmail";
    private static final String EXTRA_TEXT = "Text";
    private static final String EXTRA_ATTACHMENT_PATH = "AttachmentPath";
    private static final String EXTRA_ATTACHMENT_NAME = "AttachmentName";

    Account account;
    MimeMessage mimeMessage;
    MessageReference messageReference;
    ComposeType composeType = ComposeType.COMPOSE;
    MailMessage originalMessage;
    /**
     * Last loader id handed out; pre-incremented in addAttachment, so the first attachment gets 1
     * and each row's id is distinct within this activity.
     */
    int lastLoaderId;
    CommonDialog confirmDialog;
    TextView title;
    PopupWindow accountPopup;
    PopupWindow attachmentPopup;
    LinearLayout attachments;
    ItemWriteMailContacts itemMailWriteTo;
    ItemWriteMailContacts itemMailWriteCc;
    ItemWriteMailContacts itemMailWriteBcc;
    private EditText subjectView;
    private EditText contentView;
    private TextView signatureView;
    /**
     * Never null: setSignature maps null to an empty string, so createMessageBuilder appends an
     * empty string rather than the text null.
     */
    private String signature = "";
    /**
     * Set only by loadOriginal for replies and forwards; stays null for new mails and drafts,
     * which turns quoting off in createMessageBuilder.
     */
    private BodyInfo quotedBody;

    public static void start(Context context) {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        // With no accounts this passes null, and onCreate then finishes at once.
        start(context, accounts.isEmpty() ? null : accounts.get(0));
    }

    public static void start(Context context, Account account) {
        context.startActivity(intent(context, account));
    }

    /** Opens a stored message (a draft or an unsent one) for editing. */
    public static void startWithReference(Context context, Account account, MessageReference reference) {
        Intent intent = intent(context, account);
        intent.putExtra(EXTRA_REFERENCE, reference);
        intent.putExtra(EXTRA_TYPE, ComposeType.EDIT_DRAFT.name());
        context.startActivity(intent);
    }

    public static void startReply(Context context, Account account, MailMessage message, boolean replyAll, String text) {
        startWithOriginal(context, account, message, replyAll ? ComposeType.REPLY_ALL : ComposeType.REPLY, text);
    }

    public static void startForward(Context context, Account account, MailMessage message, String text) {
        startWithOriginal(context, account, message, ComposeType.FORWARD, text);
    }

    private static void startWithOriginal(Context context, Account account, MailMessage message, ComposeType type,
                                          String text) {
        // Only the uid and folder name travel, not the message; onCreate looks the original up
        // again through MailManager.getMessage.
        Intent intent = intent(context, account);
        intent.putExtra(EXTRA_ORIGINAL_UID, message.getUid());
        intent.putExtra(EXTRA_ORIGINAL_FOLDER, message.getFolder().getName());
        intent.putExtra(EXTRA_TYPE, type.name());
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /** A new mail to one person, from the first account. */
    public static void startWithReceiver(Context context, String name, String email) {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        Intent intent = intent(context, accounts.isEmpty() ? null : accounts.get(0));
        intent.putExtra(EXTRA_TO_NAME, name);
        intent.putExtra(EXTRA_TO_EMAIL, email);
        context.startActivity(intent);
    }

    /** A new mail with this text, from the first account. */
    public static void startWithContent(Context context, String text) {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        Intent intent = intent(context, accounts.isEmpty() ? null : accounts.get(0));
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /** A new mail with a file of the device attached. */
    public static void startWithAttachment(Context context, Account account, String path, String name) {
        Intent intent = intent(context, account);
        intent.putExtra(EXTRA_ATTACHMENT_PATH, path);
        intent.putExtra(EXTRA_ATTACHMENT_NAME, name);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, Account account) {
        Intent intent = new Intent(context, MailWriteActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_write);
        // May be null when the caller had no account; the screen then closes before any view is
        // wired.
        account = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            finish();
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        findViewById(R.id.iv_add_attachment).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setText(account.getEmail());
        itemMailWriteTo = (ItemWriteMailContacts) findViewById(R.id.item_mail_write_to);
        itemMailWriteCc = (ItemWriteMailContacts) findViewById(R.id.item_mail_write_cc);
        itemMailWriteBcc = (ItemWriteMailContacts) findViewById(R.id.item_mail_write_bcc);
        itemMailWriteTo.setTitle(getString(R.string.message_compose_to_hint));
        itemMailWriteCc.setTitle(getString(R.string.message_compose_cc_hint_people));
        itemMailWriteBcc.setTitle(getString(R.string.mail_write_bcc));
        subjectView = (EditText) findViewById(R.id.et_subject);
        contentView = (EditText) findViewById(R.id.et_content);
        contentView.setOnTouchListener(new TouchFocusListener(this));
        signatureView = (TextView) findViewById(R.id.tv_signature);
        attachments = (LinearLayout) findViewById(R.id.ll_attachments);
        setSignature(account.getSignature(true));

        String type = getIntent().getStringExtra(EXTRA_TYPE);
        if (type != null) {
            // valueOf throws IllegalArgumentException for a name that is not a ComposeType
            // constant.
            composeType = ComposeType.valueOf(type);
        }
        // For replies and forwards this is the new text written above the quote; loadOriginal
        // never touches contentView, so it survives, while loadDraft replaces the body.
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            contentView.setText(text);
        }
        String toEmail = getIntent().getStringExtra(EXTRA_TO_EMAIL);
        if (toEmail != null) {
            // The optional name becomes the address's personal part; a missing name extra gives
            // null.
            itemMailWriteTo.setAddress(new Address(toEmail, getIntent().getStringExtra(EXTRA_TO_NAME)));
        }
        String attachmentPath = getIntent().getStringExtra(EXTRA_ATTACHMENT_PATH);
        if (attachmentPath != null) {
            addAttachment(attachmentPath, false, getIntent().getStringExtra(EXTRA_ATTACHMENT_NAME));
        }
        // A MessagingException from either lookup or load shows a toast and closes the screen.
        try {
            if (composeType == ComposeType.EDIT_DRAFT) {
                messageReference = getIntent().getParcelableExtra(EXTRA_REFERENCE);
                originalMessage = mailManager().getMessage(account, messageReference.getFolderName(),
                        messageReference.getUid());
                loadDraft(originalMessage);
            } else if (composeType != ComposeType.COMPOSE) {
                originalMessage = mailManager().getMessage(account, getIntent().getStringExtra(EXTRA_ORIGINAL_FOLDER),
                        getIntent().getStringExtra(EXTRA_ORIGINAL_UID));
                loadOriginal(originalMessage);
            }
        } catch (MessagingException e) {
            showToast(getString(R.string.mail_load_error));
            finish();
        }
    }

    private MailManager mailManager() {
        return MailManager.getInstance();
    }

    private void loadDraft(MailMessage draft) throws MessagingException {
        subjectView.setText(draft.getSubject());
        itemMailWriteTo.setAddress(draft.getRecipients(Message.RecipientType.TO));
        itemMailWriteCc.setAddress(draft.getRecipients(Message.RecipientType.CC));
        itemMailWriteBcc.setAddress(draft.getRecipients(Message.RecipientType.BCC));
        // Only the first container's text and attachments are used.
        MessageViewInfo.MessageViewContainer container = MessageViewLoader.load(this, draft).containers.get(0);
        // Html.fromHtml strips markup so the editor shows plain text; a null text gives an empty
        // body.
        contentView.setText(container.text == null ? "" : Html.fromHtml(container.text).toString());
        addOriginalAttachments(container.attachments);
    }

    private void loadOriginal(MailMessage message) throws MessagingException {
        // A null subject becomes empty so the prefix concatenation never yields the word null.
        String subject = message.getSubject() == null ? "" : message.getSubject();
        MessageViewInfo.MessageViewContainer container = MessageViewLoader.load(this, message).containers.get(0);
        if (composeType == ComposeType.FORWARD) {
            subjectView.setText(getString(R.string.mail_forward_pre) + subject);
            quotedBody = MailUtils.buildHtmlQuote(this, message, container.text, QuoteStyle.HEADER);
            addOriginalAttachments(container.attachments);
        } else {
            // Strips every leading reply prefix before adding one: "Re: RE:Hello" matches "Re:
            // RE:" as one run and becomes reply_pre + "Hello", so repeated replies don't stack
            // prefixes.
            subjectView.setText(getString(R.string.reply_pre) + REPLY_PREFIX_PATTERN.matcher(subject).replaceFirst(""));
            itemMailWriteTo.setAddress(message.getFrom());
            if (composeType == ComposeType.REPLY_ALL) {
                // Cc gets every recipient of the original except this account's own address,
                // compared ignoring case; if the original went to this account and one other
                // person, only that other person lands in Cc. The sender went to To above.
                List<Address> others = new ArrayList<Address>();
                for (Address address : MailUtils.getAllRecipients(message)) {
                    if (!address.getAddress().equalsIgnoreCase(account.getEmail())) {
                        others.add(address);
                    }
                }
                itemMailWriteCc.setAddress(others.toArray(new Address[others.size()]));
            }
            quotedBody = MailUtils.buildHtmlQuote(this, message, container.text, QuoteStyle.PREFIX);
        }
    }

    /** The original's attachments are fetched, saved to files and attached in turn. */
    private void addOriginalAttachments(List<AttachmentInfo> infos) {
        for (AttachmentInfo info : infos) {
            // Each attachment starts its own download with a callback bound to that info;
            // onAttachmentDownloaded, given an info, saves it through FileResultCallback.
            downloadAttachment(account, info, new MailSaveCallback(this, info));
        }
    }

    void onAttachmentDownloaded(AttachmentInfo info) {
        saveAttachment(info, new FileResultCallback(this, info));
    }

    void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            send();
        } else if (id == R.id.title) {
            showAccountPopup();
        } else if (id == R.id.iv_add_attachment) {
            showAttachmentPopup();
        }
    }

    private void send() {
        // All three recipient fields empty means a toast and no send; any one filled is enough.
        if (itemMailWriteTo.getAllTextAddress().isEmpty() && itemMailWriteCc.getAllTextAddress().isEmpty()
                && itemMailWriteBcc.getAllTextAddress().isEmpty()) {
            showToast(getString(R.string.mail_no_to_user));
            return;
        }
        // The dialog shown here is hidden in onSendFinished, on success or failure.
        showProgressDialog(getString(R.string.mail_send_in_progress));
        submitTask("sendMail", new SendComposedMailTask(this));
    }

    /** After a send: a reply marks its original answered; success closes the screen. */
    void onSendFinished(boolean success) {
        hideProgressDialog();
        if (success) {
            // Submitted on every successful send, whatever the compose type, and the screen
            // finishes without waiting for it.
            submitTask("markAnswered", new MarkAnsweredTask(this));
            showToast(getString(R.string.mail_send_success));
            finish();
        } else {
            showToast(getString(R.string.mail_send_error));
        }
    }

    /** The message being written, from the chosen account; a draft keeps its body as plain text. */
    MessageBuilder createMessageBuilder(boolean draft) {
        // An empty name leaves only the account's address as the sender identity.
        Identity identity = new Identity();
        identity.setEmail(account.getEmail());
        identity.setName("");
        List<Attachment> list = new ArrayList<Attachment>();
        // Collects attachments in row order from the row tags; a row whose tag is not an
        // Attachment is skipped.
        for (int i = 0; i < attachments.getChildCount(); i++) {
            Object tag = attachments.getChildAt(i).getTag();
            if (tag instanceof Attachment) {
                list.add((Attachment) tag);
            }
        }
        // A draft is plain text with no signature and no quote; a sent mail is HTML with the
        // signature after two line breaks, so signature "Bob" becomes "\n\nBob", and it quotes the
        // original only when quotedBody was built.
        MessageBuilder builder = new MessageBuilder(getApplicationContext())
                .setSubject(subjectView.getText().toString())
                .setTo(itemMailWriteTo.getAllText().toArray(new Address[0]))
                .setCc(itemMailWriteCc.getAllText().toArray(new Address[0]))
                .setBcc(itemMailWriteBcc.getAllText().toArray(new Address[0]))
                .setIdentity(identity)
                .setInReplyTo(inReplyTo())
                .setAttachments(list)
                .setMessageFormat(draft ? BodyFormat.TEXT : BodyFormat.HTML)
                .setText(contentView.getText().toString())
                .setSignature(draft ? "" : "\n\n" + signature)
                .setQuoteOriginal(quotedBody != null && !draft)
                .setForward(composeType == ComposeType.FORWARD);
        // Set whenever present, also for drafts, where setQuoteOriginal was given false.
        if (quotedBody != null) {
            builder.setQuotedBody(quotedBody);
        }
        return builder;
    }

    private String inReplyTo() {
        try {
            // Only replies carry the original's Message-ID; new mails, forwards, drafts and a
            // failed lookup all give an empty string.
            if (originalMessage != null && (composeType == ComposeType.REPLY || composeType == ComposeType.REPLY_ALL)) {
                return originalMessage.getMessageId();
            }
        } catch (MessagingException e) {
            // no Message-ID, so no In-Reply-To
        }
        return "";
    }

    void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
        signatureView.setText(this.signature);
    }

    private void showAccountPopup() {
        List<Account> accounts = mailManager().getAccounts();
        // With fewer than two accounts there is nothing to switch to, so no popup opens.
        if (accounts.size() < 2) {
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new AccountSwitchAdapter(this, accounts, account.getEmail()));
        list.setOnItemClickListener(new AccountSelectListener(this));
        accountPopup = new PopupWindow(list, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Both popups share the same dismiss handler.
        accountPopup.setOnDismissListener(new PopupDismissListener(this));
        accountPopup.showAsDropDown(title);
    }

    private void showAttachmentPopup() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.mail_attachment_source)));
        list.setOnItemClickListener(new AttachmentSourceListener(this));
        attachmentPopup = new PopupWindow(list, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        attachmentPopup.setOnDismissListener(new PopupDismissListener(this));
        // Anchored to the attachments layout only for its window; Gravity.BOTTOM places the list
        // at the bottom of the screen.
        attachmentPopup.showAtLocation(attachments, android.view.Gravity.BOTTOM, 0, 0);
    }

    void onPopupDismissed() {
        // Shared by both popups: accountPopup is kept only while it is still showing, and
        // otherwise cleared.
        accountPopup = accountPopup != null && accountPopup.isShowing() ? accountPopup : null;
    }

    void onEditorTouched() {
        // Touching the body or a recipient field closes the attachment source list if it is open.
        if (attachmentPopup != null && attachmentPopup.isShowing()) {
            attachmentPopup.dismiss();
        }
    }

    public void onContactInputFocused() {
        onEditorTouched();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns a URI is attached; the name is left null.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addAttachment(data.getData(), null);
        }
    }

    /** Attaches a file of the device, or an inline part of the original. */
    void addAttachment(String path, boolean inline, String name) {
        // An empty or null name becomes null; the path is wrapped as a file URI.
        addAttachment(Uri.fromFile(new File(path)), TextUtils.isEmpty(name) ? null : name);
    }

    private void addAttachment(Uri uri, String name) {
        Attachment attachment = new Attachment();
        // Starts as URI_ONLY; loadAttachmentContent later reloads it under the same id once name
        // and size are known.
        attachment.state = Attachment.LoadingState.URI_ONLY;
        attachment.uri = uri;
        attachment.name = name;
        attachment.loaderId = ++lastLoaderId;
        View view = LayoutInflater.from(this).inflate(R.layout.mail_write_attachment_item, attachments, false);
        view.setTag(attachment);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's parent is the row, so removing it drops that attachment from the
                // next message built.
                attachments.removeView((View) v.getParent());
                updateAttachmentViews();
            }
        });
        // The row is added before the loader starts, so getAttachmentView can find it by loaderId
        // when callbacks arrive.
        attachments.addView(view);
        updateAttachmentViews();
        Bundle args = new Bundle();
        args.putParcelable("attachment", attachment);
        getLoaderManager().initLoader(attachment.loaderId, args, new WriteAttachmentLoaderCallbacks(this));
    }

    /** Once its name and size are known, the attachment's content is copied in. */
    void loadAttachmentContent(Attachment attachment) {
        Bundle args = new Bundle();
        args.putParcelable("attachment", attachment);
        // Reuses the attachment's loaderId, so both loading stages resolve to the same row through
        // getAttachmentView.
        getLoaderManager().initLoader(attachment.loaderId, args, new DownloadAttachmentLoaderCallbacks(this));
    }

    /** The row of the attachment that the loader with this id loads, or null. */
    View getAttachmentView(int loaderId) {
        // Linear scan of the rows; returns null once the row was deleted, so callers must check.
        for (int i = 0; i < attachments.getChildCount(); i++) {
            View view = attachments.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof Attachment && ((Attachment) tag).loaderId == loaderId) {
                return view;
            }
        }
        return null;
    }

    void updateAttachmentViews() {
        // Hides the attachments area when the last row is removed and shows it when one is added.
        attachments.setVisibility(attachments.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean hasContent() {
        // Counts subject, body, To and attachment rows; these decide between the save-draft dialog
        // and a plain exit.
        return subjectView.getText().length() > 0 || contentView.getText().length() > 0
                || !itemMailWriteTo.getAllTextAddress().isEmpty() || attachments.getChildCount() > 0;
    }

    /**
     * Leaving with content asks whether to keep it as a draft; leaving a draft emptied asks
     * whether to delete it.
     */
    @Override
    public void onBackPressed() {
        if (hasContent()) {
            confirmDialog = new CommonDialog(this, new ConfirmListener(this));
            confirmDialog.setTitle(getString(R.string.mail_save_draft_ask));
            confirmDialog.setCancelCallback(new DialogCancelListener(this));
            confirmDialog.show();
        } else if (composeType == ComposeType.EDIT_DRAFT) {
            // An emptied draft still exists in the store, so leaving offers to delete it instead
            // of simply closing.
            confirmDialog = new CommonDialog(this, new DeleteConfirmListener(this));
            confirmDialog.setTitle(getString(R.string.mail_delete_draft_ask));
            confirmDialog.setCancelCallback(new CancelDismissListener(this));
            confirmDialog.show();
        } else {
            // Nothing written and no draft: close without asking.
            super.onBackPressed();
        }
    }

    /** Keeps what was written as a draft, then closes. */
    void handleConfirm() {
        submitTask("saveDraft", new SaveDraftTask(this));
        // finish is called right after the task is submitted, without waiting for its result.
        confirmDialog.dismiss();
        finish();
    }

    /** Drops what was written: the copied attachment files go with it. */
    void discardChanges() {
        // Deletes only files recorded in filename; rows that never got a copied file are left
        // alone, and the rows themselves stay.
        for (int i = 0; i < attachments.getChildCount(); i++) {
            Object tag = attachments.getChildAt(i).getTag();
            if (tag instanceof Attachment && ((Attachment) tag).filename != null) {
                new File(((Attachment) tag).filename).delete();
            }
        }
    }

    /** Removes the draft being edited from the store. */
    void deleteDraft() {
        // Acts only when editing a draft that loaded; a failed destroy shows its message as a
        // toast.
        if (composeType == ComposeType.EDIT_DRAFT && originalMessage != null) {
            try {
                originalMessage.destroy();
            } catch (MessagingException e) {
                showToast(e.getMessage());
            }
        }
    }
}
