/*
 * Shows one stored mail message and the actions a user can take on it: reply, forward, quick
 * reply, delete, mark unread, flag, new schedule, and call, chat or Youban actions for the people
 * on the mail. onCreate reads the account, uid and folder from the intent, binds views, then
 * loadMessage fetches the message from MailManager; fillHeader fills subject, time and sender and
 * starts a background body load, and loadPicsIfNeeded then decides whether inline parts are
 * fetched. Background work goes through submitTask under named groups, with task objects built
 * around this activity. attachmentCount and contentReady are shared across these steps: the count
 * is reset to the size of the attachment list and counted down as parts are handled, and
 * contentReady turns true once nothing is left to wait for.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.Md5Util;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeUtility;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.AttachmentAdapter;
import com.belrebex.mail.compose.BodyFormat;
import com.belrebex.mail.compose.BodyInfo;
import com.belrebex.mail.compose.MessageBuilder;
import com.belrebex.mail.util.MailActionHelper;
import com.belrebex.mail.share.AddressValidator;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.message.MessageViewLoader;
import com.belrebex.mail.util.HtmlConverter;
import com.belrebex.mail.util.ImageChecker;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.view.MailWebView;
import com.belrebex.mail.view.MailWebViewClient;
import com.belrebex.mail.view.NonLockingScrollView;
import com.belrebex.mail.view.ScrollListView;
import com.belrebex.mail.vo.Attachment;
import com.belrebex.mail.vo.Identity;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.email.MailContent;
import com.belrebex.email.MailAttachment;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public class MailDetailActivity extends MailBaseActivity {
    /**
     * Request code used by start(Activity, ...) so the caller can recognise this screen's result.
     */
    public static final int REQUEST_DETAIL = 10000;
    /**
     * Intent key for the message uid; the account and folder use literal keys instead.
     */
    public static final String EXTRA_UID = "uid";
    private static final int REQUEST_ACCOUNT_PICK = 1;
    private static final int REQUEST_MAIL_WRITE = 2;
    private static final int REQUEST_UMEETING = 10001;
    /**
     * On RESULT_OK, onActivityResult turns the returned "uids" long array into a list and starts
     * UmeetingActivity with it.
     */
    private static final int REQUEST_SHARE_NOTE = 10002;
    /**
     * On RESULT_OK, the returned users minus the current user become attenders of a new note
     * titled with the mail subject.
     */
    private static final int REQUEST_SCHEDULE = 10003;
    ListDialog moreDialog;
    String uid;
    String folderName;
    Account account;
    Address[] fromAddresses;
    MailManager mailManager;
    private String subject;
    MailMessage mailMessage;
    /**
     * Holds the flagged state that toggleFlag switches to, that is the opposite of the state the
     * message had when the toggle was requested.
     */
    boolean flagChanged = false;
    /**
     * postMailEvent reads the uid from this field, so it must be assigned before that method runs
     * or the call throws a NullPointerException.
     */
    MimeMessage mimeMessage = null;

    /**
     * getRecipientMap re-keys the values of this map by user uid, so the call, chat and Youban
     * actions see one entry per uid, and none while this map is empty.
     */
    Map<String, UserVo> userMap = new HashMap<>();

    /**
     * Replaced by buildPeopleList with the sender entries only, and handed to PeopleListActivity
     * next to the full sectioned list.
     */
    ArrayList<PeopleListVo> peopleList = new ArrayList<>();
    @Bind(R.id.topBar)
    RelativeLayout topBar;
    @Bind(R.id.progressMail)
    ProgressBar progressMail;

    @Bind(R.id.tv_mail_detail_subject)
    TextView tvMailDetailSubject;
    @Bind(R.id.tv_mail_detail_time)
    TextView tvMailDetailTime;
    @Bind(R.id.tv_mail_detail_attachment_top)
    TextView tvMailDetailAttachmentTop;
    @Bind(R.id.tv_mail_detail_send)
    TextView tvMailDetailSend;
    @Bind(R.id.tv_mail_detail_all_people)
    TextView tvMailDetailAllPeople;
    @Bind(R.id.tv_mail_detail_show_pic)
    TextView tvMailDetailShowPic;

    @Bind(R.id.rl_mail_detail_load_pic)
    RelativeLayout rlMailDetailLoadPic;
    @Bind(R.id.mail_detail_webview)
    MailWebView mailDetailWebview;

    @Bind(R.id.tv_mail_detail_attachment_bottom)
    TextView tvMailDetailAttachmentBottom;
    @Bind(R.id.lv_mail_detail_attachment)
    ScrollListView lvMailDetailAttachment;
    @Bind(R.id.ll_attachment)
    LinearLayout llAttachment;
    @Bind(R.id.detail_scrollview)
    NonLockingScrollView detailScrollview;
    @Bind(R.id.et_mail_detail_restore)
    EditText etMailDetailRestore;
    @Bind(R.id.quick_send)
    Button quickSend;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.webview_divider)
    View webViewDivider;

    @Bind(R.id.action_phone)
    View actionPhone;
    @Bind(R.id.action_chat)
    View actionChat;
    @Bind(R.id.action_youban)
    View actionYouban;

    @Bind(R.id.set_unread)
    View barSetUnread;
    @Bind(R.id.reply_or_forward)
    View barReplyOrForward;
    @Bind(R.id.delete_mail)
    View barDeleteMail;
    ListDialog replyDialog;
    @Bind(R.id.schedule_mail)
    View schedule_mail;
    @Bind(R.id.tv_mail_detail_star)
    ImageView tv_mail_detail_star;

    /**
     * Set to this activity in onCreate; used for the content resolver in buildShareVO and as the
     * context of the more menu dialog.
     */
    private Context appContext;

    private UserVo currentUser;
    private long currentUserId;
    /**
     * Copied from the reply box when quick send is pressed, just before the box is cleared, and
     * used as the body text in buildComposeData.
     */
    private String quickSendText;
    private CommonDialog quickSendDialog;

    private LayoutInflater layoutInflater;
    private PopupWindow replyPopup;

    private View replyPopupView;

    private PopupWindow morePopup;

    private View morePopupView;
    private boolean picsLoaded;

    /**
     * The rendered body text, replaced when showMessageContent or onAttachmentReady loads the
     * message again; also sent as the body of the share content.
     */
    private String bodyText;
    /**
     * Created in showMessageContent; buildAttachmentList and buildShareVO read its loaded parts,
     * so both depend on the body having been shown first.
     */
    private MailWebViewClient webViewClient;

    /**
     * Address当前邮件的收件人
     */
    private Address[] toAddresses;
    private Address[] ccAddresses;

    /**
     * From, To and Cc addresses in that order, duplicates kept; rebuilt on every fillHeader call.
     */
    List<String> recipientEmails; //所有邮件的收件人。

    /**
     * Set from several code paths, including the attachment callbacks; volatile makes a write
     * visible to a read on another thread.
     */
    volatile boolean contentReady;

    /**
     * Taken from the "isdownload" extra of a request 1000 result; false when the extra is absent.
     */
    boolean isDownload;

    /**
     * Positions in the first container's attachment list whose part has no Content-ID, rebuilt by
     * countAttachments on each call.
     */
    List<Integer> attachmentIndexes;
    int unusedCount;
    /**
     * Reset to the full attachment list size by hasDownloadableAttachment and countAttachments,
     * and counted down by checkAndAddAttachment and onAttachmentReady. Example: 3 parts of which 2
     * are pending; the non-pending one takes it to 2 and the two ready callbacks take it to 0.
     */
    int attachmentCount = 0;
    /**
     * Quote data of the original mail, refreshed on each buildComposeData call; a failed
     * extraction keeps the previous value.
     */
    private BodyInfo replyBodyInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MailDetailActivity.class));
    }

    /**
     * Opens the detail screen for one message; the result comes back to the caller under
     * REQUEST_DETAIL.
     */
    public static void start(Activity context, Account account, String uid, String folderName) {
        Intent intent = new Intent(context, MailDetailActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra("folderName", folderName);
        context.startActivityForResult(intent, REQUEST_DETAIL);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the message is loaded because loadMessage writes straight into
        // bound fields such as the star icon and the subject text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        appContext = this;

        ButterKnife.bind(this);
        // If extras or the current user cannot be read, finish() is called but onCreate still
        // continues with the steps below.
        loadIntentExtras();
        initBack();
        initViews();
        // mailManager must be set before loadMessage, which fetches through it.
        mailManager = MailManager.getInstance();
        // Any failure while loading the message or starting picture loading closes the screen; the
        // folder check below still runs before it closes.
        try {
            loadMessage();
            loadPicsIfNeeded(false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // For folder types 3 to 6 as reported by MailUtils, the new schedule button is hidden.
        int type = MailUtils.getFolderType(folderName);
        if (type == 3 || type == 4 || type == 5 || type == 6) {
            schedule_mail.setVisibility(View.GONE);
        }

    }


    /**
     * Any exception while reading the extras or the user id sets ok to false; for example a user
     * id that is not a number makes Long.valueOf throw NumberFormatException.
     */
    public void loadIntentExtras() {
        boolean ok = true;
        Intent intent = getIntent();
        try {
            account = (Account) intent.getSerializableExtra("Account");
            uid = intent.getStringExtra(EXTRA_UID);
            folderName = intent.getStringExtra("folderName");
            currentUserId = Long.valueOf(AccountManager.getInstance().getUserId());
            currentUser = DatabaseManager.getInstance().getContactManager().getUserByUid(currentUserId);
        } catch (Exception e) {
            ok = false;
        }
        if (!ok) {
            finish();
        }
    }

    /**
     * The inflater must exist before initPopups, and both popups are built once here and only
     * shown or dismissed later.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        initPopups();
    }

    /**
     * Swaps in new bounds for the top compound drawable (index 1) and reapplies all four; a view
     * without a top drawable throws a NullPointerException at setBounds.
     */
    private void setDrawableBounds(Rect rect, TextView tv) {
        Drawable[] drawables = tv.getCompoundDrawables();
        drawables[1].setBounds(rect);
        tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }


    /**
     * The star icon mirrors the FLAGGED flag at load time, and fillHeader, which also starts the
     * body load, runs before the picture prompt check.
     */
    private void loadMessage() throws MessagingException {
        mailMessage = mailManager.getMessage(account, folderName, uid);
        if (mailMessage.isSet(Flag.FLAGGED)) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }

        fillHeader();
        // The prompt appears only when there are pending inline parts and pictures are not loaded
        // automatically; the divider is shown exactly when the prompt is hidden.
        if (!needsPicPrompt()) {
            rlMailDetailLoadPic.setVisibility(View.GONE);
            webViewDivider.setVisibility(View.VISIBLE);
        } else {
            rlMailDetailLoadPic.setVisibility(View.VISIBLE);
            webViewDivider.setVisibility(View.GONE);
        }

        // The activity itself is the click listener, so every tap below goes through onClick; if
        // loadMessage throws earlier, none of these listeners are set.
        tvMailDetailSend.setOnClickListener(this);
        tvMailDetailShowPic.setOnClickListener(this);
        tvMailDetailAllPeople.setOnClickListener(this);
        quickSend.setOnClickListener(this);
        tvMailDetailAttachmentTop.setOnClickListener(this);
        actionPhone.setOnClickListener(this);
        actionChat.setOnClickListener(this);
        actionYouban.setOnClickListener(this);
        barSetUnread.setOnClickListener(this);
        barReplyOrForward.setOnClickListener(this);
        barDeleteMail.setOnClickListener(this);
        schedule_mail.setOnClickListener(this);

        // Shows the quick send button only while the trimmed reply text is non-empty and swaps it
        // with the bottom line.
        etMailDetailRestore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMailDetailRestore.getText().toString().trim().isEmpty()) {
                    quickSend.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    // The visibility is switched only on the GONE-to-VISIBLE change, so typing
                    // more characters does not set it again.
                    if (quickSend.getVisibility() == View.GONE) {
                        quickSend.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * The dialog is created on first use and reused, and it is only shown if it is not already on
     * screen.
     */
    private void showReplyMenu() {
        if (replyDialog == null) {
            replyDialog = new ListDialog(this, getResources().getStringArray(R.array.reply_or_forward), new ReplyMenuClickListener(this));
        }

        if (!replyDialog.isShowing()) {
            replyDialog.show();
        }

    }

    /**
     * The && evaluates hasDownloadableAttachment first, so attachmentCount is reset to the list
     * size on every call, whatever the setting says.
     */
    private boolean needsPicPrompt() {
        return hasDownloadableAttachment() && !shouldAutoLoadPics();
    }

    /**
     * Only the first container is examined; returns true at the first pending inline part and
     * false when there is none, when the list is missing, or when loading throws
     * MessagingException.
     */
    private boolean hasDownloadableAttachment() {
        MessageViewInfo messageViewInfo = null;
        try {
            messageViewInfo = MessageViewLoader.load(this, mailMessage);
            MessageViewInfo.MessageViewContainer messageViewContainer = messageViewInfo.containers.get(0);
            if (messageViewContainer == null || messageViewContainer.attachments == null) {
                return false;
            }

            // Side effect: attachmentCount is reset here to the full list size, which the
            // countdown in checkAndAddAttachment and onAttachmentReady relies on.
            final int count = attachmentCount = messageViewContainer.attachments.size();
            for (int index = 0; index < count; index++) {
                AttachmentInfo att = messageViewContainer.attachments.get(index);
                if (isPendingAttachment(att)) {
                    return true;
                }
            }
            return false;
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Prefers the personal name and falls back to the bare address when the name is null or empty;
     * a null address gives "".
     */
    public String getDisplayName(Address address) {
        if (address == null) {
            return "";
        }
        String name;
        name = address.getPersonal();
        if (TextUtils.isEmpty(name)) {
            name = address.getAddress();
        }
        return name;
    }


    /**
     * fromAddresses[0] is read below, so the message must have at least one From address.
     */
    private void fillHeader() throws MessagingException {
        this.fromAddresses = mailMessage.getFrom();
        this.toAddresses = mailMessage.getRecipients(Message.RecipientType.TO);
        this.ccAddresses = mailMessage.getRecipients(Message.RecipientType.CC);

        recipientEmails = new ArrayList<>();
        for (Address address : fromAddresses) {
            recipientEmails.add(address.getAddress());
        }

        for (Address toAddress : toAddresses) {
            recipientEmails.add(toAddress.getAddress());
        }

        for (Address address : ccAddresses) {
            recipientEmails.add(address.getAddress());
        }

        subject = mailMessage.getSubject();
        if (TextUtils.isEmpty(subject)) {
            subject = getString(R.string.general_no_subject);
        }
        tvMailDetailSubject.setText(subject);
        tvMailDetailTime.setText(formatTime(mailMessage.getSentDate()));
        tvMailDetailSend.setText(getDisplayName(fromAddresses[0]));

        // The sender text is read back and has its quotes stripped by ContactActions.stripQuotes
        // before it is shown.
        if (tvMailDetailSend.getText() != null) {
            String name = tvMailDetailSend.getText().toString();
            String tName = ContactActions.stripQuotes(name);
            tvMailDetailSend.setText(tName);
        }

        // The hint size shrinks as the hint text grows: 350 divided by its length, capped at 15
        // and raised to at least 8, in dip. Example: a 35-character hint gives 10, a 20-character
        // one gives 17 capped to 15, and a 50-character one gives 7 raised to 8.
        String fastSend = String.format(getString(R.string.mail_detail_fast_send), getDisplayName(fromAddresses[0]));
        SpannableString ss = new SpannableString(fastSend);
        int maxSize = 350 / fastSend.length();
        maxSize = maxSize > 15 ? 15 : maxSize;
        int sendSize = maxSize >= 8 ? maxSize : 8;
        ss.setSpan(new AbsoluteSizeSpan(sendSize, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span is copied into an immutable SpannedString, which keeps the size span, before
        // being used as the hint.
        Spanned hintSet = new SpannedString(ss);
        etMailDetailRestore.setHint(hintSet);

        // The body load is only started once the header fields and address arrays are set.
        loadMessageContent();
    }


    /**
     * 加载邮件内容。
     */
    private void loadMessageContent() {
        // The one-element array starts as null and is handed to the task as a slot it can fill.
        int taskSn = 1;
        final MessageViewInfo.MessageViewContainer[] messageViewContainers = {null};

        // Submitted under group "loadMessageContent", which onDestroy cancels.
        submitTask("loadMessageContent", "loadMessageContent", taskSn, new AttachmentLoadTask(this, messageViewContainers));
    }


    /**
     * 更新WebView邮件内容，在UI显示，要在主线程。
     *
     * @param messageViewContainer 邮件内容和附件对象。
     * @throws MessagingException throw
     */
    void showMessageContent(MessageViewInfo.MessageViewContainer messageViewContainer) throws MessagingException {
        // Settings are configured and the client is created from the root part before any text is
        // set, so the client is in place when the body loads.
        mailDetailWebview.configureSettings();
        webViewClient = (MailWebViewClient) MailWebViewClient.createClient(messageViewContainer.rootPart);
        this.mailDetailWebview.setWebViewClient(webViewClient);
        this.bodyText = messageViewContainer.text;
        // A body that ImageChecker allows to show images unblocks network loads right away,
        // without the picture prompt.
        if (bodyText != null && ImageChecker.canShowImages(bodyText)) {
            setPicsLoaded(true);
        }
        this.mailDetailWebview.setText(this.bodyText);
        // countAttachments also resets attachmentCount to the total size and rebuilds
        // attachmentIndexes as a side effect.
        int count = countAttachments();
        if (count == 0) {
            llAttachment.setVisibility(View.GONE);
        } else {
            llAttachment.setVisibility(View.VISIBLE);

            tvMailDetailAttachmentTop.setText("" + count);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
            // bounds are set to its minimum size first.
            Drawable annex = this.getResources().getDrawable(R.drawable.mail_annex_nor);
            annex.setBounds(0, 0, annex.getMinimumWidth(), annex.getMinimumHeight());
            tvMailDetailAttachmentTop.setCompoundDrawablePadding(AppHelper.pxFromDimension(this, 3));
            tvMailDetailAttachmentTop.setCompoundDrawables(annex, null, null, null);
            tvMailDetailAttachmentBottom.setText(String.format(getString(R.string.mail_detail_attachment), count));

            // filterAttachments keeps the same parts that countAttachments counts (no Content-ID),
            // so the list shows as many entries as the header number reports.
            AttachmentAdapter adapter = new AttachmentAdapter(this, filterAttachments(messageViewContainer.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
            lvMailDetailAttachment.setOnItemClickListener(new AttachmentItemClickListener(this, messageViewContainer));
        }
    }

    /**
     * 过滤附件（主要是要过滤非下载的附件）。
     */
    List<AttachmentInfo> filterAttachments(List<AttachmentInfo> markers) {
        // A null or empty input is returned as the same object; otherwise a new list holds only
        // non-null entries with a part and no Content-ID, leaving out parts the body can reference
        // inline.
        List<AttachmentInfo> info = markers;
        if (markers != null && markers.size() != 0) {
            info = new ArrayList<>();
            for (AttachmentInfo attachmentInfo : markers) {
                if (attachmentInfo != null && attachmentInfo.part != null && attachmentInfo.part.getContentId() == null) {
                    info.add(attachmentInfo);
                }
            }
        }

        return info;
    }

    /**
     * Loading pictures means unblocking network access in the web view; the flag below is kept in
     * step with it.
     */
    public void setPicsLoaded(boolean loaded) {
        this.mailDetailWebview.setNetworkBlocked(!loaded);
        setPicsLoadedFlag(loaded);
    }

    /**
     * Only records the flag without touching the web view; a null Boolean throws a
     * NullPointerException on unboxing.
     */
    public void setPicsLoadedFlag(Boolean loaded) {
        this.picsLoaded = loaded;
    }


    /**
     * 构建MIME格式的邮件数据。
     */
    final MimeMessage buildMimeMessage() throws MessagingException {
        return buildComposeData(false).build();
    }

    /**
     * 根据已加载的部分构建附件列表。
     */
    private List<Attachment> buildAttachmentList() {
        ArrayList<AttachmentInfo> attachmentInfos = webViewClient.getLoadedParts();
        ArrayList<Attachment> list = new ArrayList<>();
        for (AttachmentInfo info : attachmentInfos) {
            Attachment a = new Attachment();
            a.state = Attachment.LoadingState.URI_ONLY;
            a.uri = info.uri;
            a.contentType = info.mimeType;
            list.add(a);
        }
        return list;
    }

    /**
     * HTML prefers the text/html part and falls back to text/plain converted to HTML; TEXT does
     * the reverse, converting HTML to text. Any other format, or a message with neither part,
     * gives "".
     */
    private String extractBody(Message message, BodyFormat type) throws MessagingException {
        String str = "";
        if (type == BodyFormat.HTML) {
            Part part = MimeUtility.findFirstPartByMimeType(message, "text/html");
            if (part != null) {
                str = MessageExtractor.getTextFromPart(part);
            } else {
                Part plainPart = MimeUtility.findFirstPartByMimeType(message, "text/plain");
                if (plainPart != null) {
                    str = MessageExtractor.getTextFromPart(plainPart);

                    str = HtmlConverter.textToHtml(str);
                }
            }
        } else if (type == BodyFormat.TEXT) {
            Part part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
            if (part != null) {
                str = MessageExtractor.getTextFromPart(part);

            } else {
                Part htmlPart = MimeUtility.findFirstPartByMimeType(message, "text/html");
                if (htmlPart != null) {
                    str = MessageExtractor.getTextFromPart(htmlPart);
                    str = HtmlConverter.htmlToText(str);
                }
            }
        }

        return str;
    }


    /**
     * Null or empty content returns a BodyInfo with nothing set. Otherwise each pattern must match
     * the whole content, and the common, text and HTML head patterns win in that order.
     */
    private BodyInfo parseQuoteBody(String content) {
        BodyInfo bodyInfo = new BodyInfo();
        if (content != null && !content.equals("")) {
            Matcher matcher = MailWriteActivity.HTML_HEAD_PATTERN.matcher(content);
            boolean htmlhead = matcher.matches();
            Matcher textHeadMatcher = MailWriteActivity.TEXT_HEAD_PATTERN.matcher(content);
            boolean textHead = textHeadMatcher.matches();
            Matcher commonMatcher = MailWriteActivity.COMMON_HEAD_PATTERN.matcher(content);
            boolean common = commonMatcher.matches();
            // For the common and text head cases the body is kept as is and starts at the end of
            // group 1.
            if (common) {
                bodyInfo.setBody(new StringBuilder(content));
                bodyInfo.setBodyStart(commonMatcher.end(1));
            } else if (textHead) {
                bodyInfo.setBody(new StringBuilder(content));
                bodyInfo.setBodyStart(textHeadMatcher.end(1));
            } else if (htmlhead) {
                // An HTML head match gets a UTF-8 meta head inserted at the end of group 1, and
                // the body start moves past the inserted text.
                StringBuilder sb = new StringBuilder(content);
                sb.insert(matcher.end(1), "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>");
                bodyInfo.setBody(sb);
                bodyInfo.setBodyStart(matcher.end(1) + "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>".length());
            } else {
                // Content matching no head pattern is wrapped in a doctype, html and meta head,
                // and closed with a trailing </html>.
                StringBuilder sb = new StringBuilder(content);
                sb.insert(0, "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>");
                sb.insert(0, "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<html>");
                bodyInfo.setBody(sb.append("</html>"));
                // The start equals the length of both inserted prefixes, which is where the
                // original content begins.
                bodyInfo.setBodyStart("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<html>".length() + "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>".length());
            }

            // The footer patterns run on the possibly modified body; a text footer wins over an
            // HTML footer, and with neither the body ends at its full length.
            Matcher htmlFooterMatcher = MailWriteActivity.HTML_FOOTER_PATTERN.matcher(bodyInfo.getBody());
            boolean htmlFooter = htmlFooterMatcher.matches();
            Matcher textFooterMatcher = MailWriteActivity.TEXT_FOOTER_PATTERN.matcher(bodyInfo.getBody());
            boolean textFooter = textFooterMatcher.matches();
            if (textFooter) {
                bodyInfo.setBodyEnd(textFooterMatcher.start(1));
            } else if (htmlFooter) {
                bodyInfo.setBodyEnd(htmlFooterMatcher.start(1));
            } else {
                bodyInfo.setBodyEnd(bodyInfo.getBody().length());
            }
        }

        return bodyInfo;
    }

    /**
     * Formats with the LONG date and time style in the configured locale; any exception, such as a
     * null sent date, gives "".
     */
    private String formatSentDate(Message message) {
        String dateStr = "";
        try {
            Date sentDate = message.getSentDate();
            dateStr = DateFormat.getDateTimeInstance(1, 1, getResources().getConfiguration().locale).format(sentDate);
        } catch (Exception e) {

        }

        return dateStr;
    }

    /**
     * PREFIX wraps the quote in a gmail_quote div with an escaped header line and a left-bordered
     * blockquote, closed by the footer. HEADER builds a block of From, Sent, To, Cc and Subject
     * lines, each only when present, and sets no footer.
     */
    private BodyInfo buildQuoteBodyInfo(Message message, String content, MailWriteActivity.QuoteStyle mType) throws MessagingException {
        BodyInfo bodyInfo = parseQuoteBody(content);
        String sentDate = formatSentDate(message);
        if (mType == MailWriteActivity.QuoteStyle.PREFIX) {
            StringBuilder sb = new StringBuilder(512);
            sb.append("<div class=\"gmail_quote\">");
            // The header text includes the date only when formatSentDate returned something.
            if (sentDate.length() != 0) {
                String label = getString(R.string.message_compose_reply_header_fmt_with_date);
                sb.append(HtmlConverter.escapeHtml(String.format(label, sentDate, Address.toString(message.getFrom()))));
            } else {
                String label = getString(R.string.message_compose_reply_header_fmt);
                sb.append(HtmlConverter.escapeHtml(String.format(label, Address.toString(message.getFrom()))));
            }

            sb.append("<blockquote class=\"gmail_quote\" style=\"margin: 0pt 0pt 0pt 0.8ex; border-left: 1px solid rgb(204, 204, 204); padding-left: 1ex;\">\r\n");
            bodyInfo.setQuoteHeader(sb.toString());
            bodyInfo.setQuoteFooter("</blockquote></div>");
        } else if (mType == MailWriteActivity.QuoteStyle.HEADER) {
            StringBuilder sb = new StringBuilder();
            sb.append("<div style='font-size:10.0pt;font-family:\"Tahoma\",\"sans-serif\";padding:3.0pt 0in 0in 0in'>\r\n");
            sb.append("<hr style='border:none;border-top:solid #E1E1E1 1.0pt'>\r\n");
            if (message.getFrom() != null && Address.toString(message.getFrom()).length() != 0) {
                sb.append("<b>").append(getString(R.string.message_compose_quote_header_from)).append("</b> ").append(HtmlConverter.escapeHtml(Address.toString(message.getFrom()))).append("<br>\r\n");
            }

            if (sentDate.length() != 0) {
                sb.append("<b>").append(getString(R.string.message_compose_quote_header_send_date)).append("</b> ").append(sentDate).append("<br>\r\n");
            }

            if (message.getRecipients(Message.RecipientType.TO) != null && message.getRecipients(Message.RecipientType.TO).length != 0) {
                sb.append("<b>").append(getString(R.string.message_compose_quote_header_to)).append("</b> ").append(HtmlConverter.escapeHtml(Address.toString(message.getRecipients(Message.RecipientType.TO)))).append("<br>\r\n");
            }

            if (message.getRecipients(Message.RecipientType.CC) != null && message.getRecipients(Message.RecipientType.CC).length != 0) {
                sb.append("<b>").append(getString(R.string.message_compose_quote_header_cc)).append("</b> ").append(HtmlConverter.escapeHtml(Address.toString(message.getRecipients(Message.RecipientType.CC)))).append("<br>\r\n");
            }

            if (message.getSubject() != null) {
                sb.append("<b>").append(getString(R.string.message_compose_quote_header_subject)).append("</b> ").append(HtmlConverter.escapeHtml(message.getSubject())).append("<br>\r\n");
            }

            sb.append("</div>\r\n").append("<br>\r\n");
            bodyInfo.setQuoteHeader(sb.toString());
        }
        return bodyInfo;
    }


    /**
     * @param forward 是否转发
     */
    private MessageBuilder buildComposeData(boolean forward) {
        Identity identity = new Identity();
        identity.setEmail(account.getEmail());
        identity.setName("");

        //构建邮件subject
        String subject = "";
        // An empty subject stays "". Otherwise REPLY_PREFIX_PATTERN removes its first match and
        // the local reply prefix is added unless the result already starts with "re:" in any case
        // or with that prefix.
        if (!TextUtils.isEmpty(tvMailDetailSubject.getText().toString())) {
            subject = MailWriteActivity.REPLY_PREFIX_PATTERN.matcher(tvMailDetailSubject.getText().toString()).replaceFirst("");
            if (!subject.toLowerCase(Locale.US).startsWith("re:") && !subject.startsWith(getString(R.string.reply_pre))) {
                subject = getString(R.string.reply_pre) + subject;
            }
        }

        // This path always quotes in PREFIX style from the HTML body.
        MailWriteActivity.QuoteStyle type;
        type = MailWriteActivity.QuoteStyle.PREFIX;
        BodyFormat bodyStyle = BodyFormat.HTML;
        try {
            String unQuotedBody = extractBody(mailMessage, bodyStyle);
            replyBodyInfo = buildQuoteBodyInfo(mailMessage, unQuotedBody, type);
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        // The reply goes to the original senders with empty Cc, Bcc and In-Reply-To, the quick
        // reply text as body, and the account signature after two newlines.
        MessageBuilder composeData = new MessageBuilder(getApplicationContext())
                .setSubject(subject)
                .setTo(fromAddresses)
                .setCc(parseAddresses(""))
                .setBcc(parseAddresses(""))
                .setIdentity(identity)
                .setInReplyTo("")
                .setAttachments(buildAttachmentList())
                .setMessageFormat(BodyFormat.HTML)
                .setText(quickSendText)
                .setSignature("\n\n" + account.getSignature(true))
                .setQuoteOriginal(true)
                .setForward(forward);

        // The quoted original is attached only when the account settings say replies quote it.
        if (new MailSettingsStore(account).isReplying()) {
            composeData.setQuotedBody(replyBodyInfo);
        }

        return composeData;
    }

    /**
     * Builds a sectioned list where each non-empty group is preceded by a header entry: From (type
     * 4), To (type 2), Cc (type 3).
     */
    private ArrayList<PeopleListVo> buildPeopleList() {
        ArrayList<PeopleListVo> peoples = new ArrayList<>();
        ArrayList<PeopleListVo> to = new ArrayList<>();
        ArrayList<PeopleListVo> cc = new ArrayList<>();

        ArrayList<PeopleListVo> from = toPeopleList(fromAddresses, 4);
        // peopleList is replaced with the sender list, which can be null.
        peopleList = from;

        if (from != null && from.size() > 0) {
            peoples.add(new PeopleListVo(getString(R.string.message_compose_from_hint)));
            peoples.addAll(from);
        }

        if (toAddresses != null && toAddresses.length > 0) {
            to = toPeopleList(toAddresses, 2);
        }

        if (ccAddresses != null && ccAddresses.length > 0) {
            cc = toPeopleList(ccAddresses, 3);
        }

        // When both To and Cc are empty, the current user is listed as the only To entry, so
        // currentUser must be non-null here.
        if ((to == null || to.size() == 0) && (cc == null || cc.size() == 0)) {
            if (to == null) {
                to = new ArrayList<>();
            }
            PeopleListVo peopleListVo = new PeopleListVo();
            peopleListVo.setEmail(account.getEmail());
            peopleListVo.setName(currentUser.name);
            peopleListVo.setType(2);
            to.add(peopleListVo);
        }

        if (to != null && to.size() > 0) {
            peoples.add(new PeopleListVo(getString(R.string.message_compose_to_hint)));
            peoples.addAll(to);
        }

        if (cc != null && cc.size() > 0) {
            peoples.add(new PeopleListVo(getString(R.string.message_compose_cc_hint_people)));
            peoples.addAll(cc);
        }

        return peoples;
    }

    /**
     * A single address with a null address string gives null instead of an empty list; otherwise
     * only addresses passing AddressValidator are kept. Example: one valid and one invalid address
     * give a one-entry list.
     */
    private ArrayList<PeopleListVo> toPeopleList(Address[] addresses, int type) {
        ArrayList<PeopleListVo> peoples = null;
        if (addresses.length == 1 && addresses[0].getAddress() == null) {
            return null;
        }
        peoples = new ArrayList<>();
        for (Address address : addresses) {
            if (AddressValidator.isValidAddress(address.getAddress())) {
                PeopleListVo peopleListVo = new PeopleListVo();
                if (!TextUtils.isEmpty(address.getAddress())) {
                    peopleListVo.setEmail(address.getAddress());

                } else {
                    peopleListVo.setEmail("");
                }

                // An empty personal name is stored as "" rather than null.
                if (!TextUtils.isEmpty(address.getPersonal())) {
                    peopleListVo.setName(address.getPersonal());
                } else {
                    peopleListVo.setName("");
                }
                peopleListVo.setType(type);
                peoples.add(peopleListVo);
            }
        }
        return peoples;
    }

    /**
     * Refetches the message and replaces only the list adapter; the count texts and
     * attachmentCount stay as they were, and any exception is only printed.
     */
    protected void reloadAttachments() {
        try {
            mailMessage = mailManager.getMessage(account, folderName, uid);
            MessageViewInfo.MessageViewContainer container = MessageViewLoader.load(this, mailMessage).containers.get(0);
            AttachmentAdapter adapter = new AttachmentAdapter(this, filterAttachments(container.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK results are handled, and data is read without a null check in each branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SHARE_NOTE) {
                long[] uids = data.getLongArrayExtra("uids");
                List<Long> uidList = new ArrayList<>();
                for (long uid : uids) {
                    uidList.add(uid);
                }
                UmeetingActivity.startActivity(this, uidList, 0);
            } else if (requestCode == REQUEST_SCHEDULE) {
                ArrayList<UserVo> list = new ArrayList<>();

                ArrayList<UserVo> moreUserList = null;
                Serializable ser = data.getSerializableExtra("data");
                if (ser != null) {
                    moreUserList = (ArrayList<UserVo>) ser;
                    moreUserList = removeSelf(moreUserList);
                } else {
                    moreUserList = list;
                }
                String subject = TextUtils.isEmpty(mailMessage.getSubject()) ? getString(R.string.mail_no_subject) : mailMessage.getSubject();

                // The note title is the mail_youban text followed by the subject, or the
                // no-subject text when the subject is empty.
                AddNewNoteActivity.startWithAttenders(this, moreUserList, new StringBuilder().append(getString(R.string.mail_youban)).append(subject).toString());
            } else if (requestCode == 1000) {
                isDownload = data.getBooleanExtra("isdownload", false);
                reloadAttachments();
            } else {
                reloadAttachments();
            }
        }
    }

    /**
     * Removes only the first entry whose uid equals the current user, changing and returning the
     * same list.
     */
    private ArrayList<UserVo> removeSelf(ArrayList<UserVo> moreUserList) {
        for (int i = 0; i < moreUserList.size(); i++) {
            if (moreUserList.get(i).uid == currentUserId) {
                moreUserList.remove(i);
                break;
            }
        }
        return moreUserList;
    }


    /**
     * On IOException the error is logged and null is returned.
     */
    @android.support.annotation.NonNull
    private MailShareVO buildShareVO() {
        MailShareVO shareVO = null;
        try {
            MailContent content = new MailContent();
            fromAddresses = mailMessage.getFrom();
            content.setFromName(getDisplayName(fromAddresses[0]));
            content.setFromAddress(fromAddresses[0].getAddress());
            content.setSubject(mailMessage.getSubject());
            content.setBody(bodyText);
            // The key is the MD5 of sender address, uid and folder name joined, with the sent time
            // in milliseconds appended as digits.
            content.setEmailKey(Md5Util.md5Text(fromAddresses[0].getAddress() + mailMessage.getUid() + mailMessage.getFolder().getName()) + mailMessage.getSentDate().getTime());
            ArrayList<AttachmentInfo> infos = webViewClient.getLoadedParts();
            if (infos != null && infos.size() > 0) {
                ArrayList<MailAttachment> images = new ArrayList<>();
                // Each loaded part is read fully into memory to compute its MD5, so large parts
                // cost as much memory as their size.
                for (AttachmentInfo info : infos) {
                    InputStream is = appContext.getContentResolver().openInputStream(info.uri);
                    MailAttachment shineImage = new MailAttachment();
                    String md5 = Md5Util.md5Bytes(org.apache.commons.io.IOUtils.toByteArray(is));
                    shineImage.setName(info.displayName);
                    shineImage.setFilePath(info.uri.toString());
                    shineImage.setFileMd5(md5);
                    images.add(shineImage);
                }
                content.setImages(images);
            }
            shareVO = new MailShareVO(content, mailMessage.getPreviewText(), mailMessage.getSentDate().getTime());
        } catch (IOException e) {
            Logger.error("mail", "getMailShareVO error ", e);
        }
        return shareVO;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, covering both the bottom bar and the views in the
        // two popups; super.onClick runs after every case.
        switch (view.getId()) {
            //标识为星标
            case R.id.tv_mail_detail_star: {
                // The star case only records analytics events; flag changes go through the more
                // menu and toggleFlag.
                DataClick.onEvent(823);

                MobclickAgent.onEvent(this, "email_detailpage_markstarbutton_click");
                break;
            }
            //此方法点击后打开联系人信息
            case R.id.tv_mail_detail_send: {
                // Strips one leading quote, then one trailing "、", then one trailing quote.
                // Example: "\"Ann\"、" becomes "Ann\"、", then "Ann\"", then "Ann".
                String name = getDisplayName(fromAddresses[0]);
                if (name.startsWith("\"")) {
                    name = name.substring(1);
                }
                if (name.endsWith("、")) {
                    name = name.substring(0, name.length() - 1);
                }
                if (name.endsWith("\"")) {
                    name = name.substring(0, name.length() - 1);
                }
                PersonDetailActivity.startByMail(this, fromAddresses[0].getAddress(), name);
                break;
            }
            //此方法点击后滚动到附件列表
            case R.id.tv_mail_detail_attachment_top: {
                DataClick.onEvent(809);
                MobclickAgent.onEvent(this, "email_detailpage_attachment_click");

                // Scrolling to the attachment list is submitted as a task rather than done
                // directly.
                submitTask("scroll", "scroll", new ScrollToAttachmentTask(this));

                break;
            }
            //此方法点击后打开所有联系人
            case R.id.tv_mail_detail_all_people: {
                DataClick.onEvent(801);
                MobclickAgent.onEvent(this, "email_viewallcontact_click");

                // Arguments are evaluated left to right, so buildPeopleList runs before peopleList
                // is read and the sender list it stores is the one passed on.
                PeopleListActivity.start(this, account, buildPeopleList(), peopleList, mailMessage.getSubject(), buildShareVO());
                break;
            }
            // The three contact actions share queryPeople, which passes the clicked id on so the
            // task knows which action to run.
            case R.id.action_chat:
                queryPeople(R.id.action_chat);
                break;
            case R.id.action_phone:
                queryPeople(R.id.action_phone);
                break;
            case R.id.action_youban:
                queryPeople(R.id.action_youban);
                break;
            case R.id.tv_mail_detail_show_pic: {
                // Passing true forces the picture load and progress dialog, whatever the auto-load
                // setting says.
                loadPicsIfNeeded(true);
                break;
            }
            case R.id.quick_send: {
                // Whitespace-only text shows a tip instead; otherwise the text is saved before the
                // box is cleared, which in turn hides the send button through the watcher.
                if (!TextUtils.isEmpty(etMailDetailRestore.getText().toString().trim())) {
                    this.quickSendText = etMailDetailRestore.getText().toString();
                    etMailDetailRestore.setText("");
                    sendMail();
                } else {
                    showQuickSendTip();
                }
                break;
            }
            //进行未读/标识旗帜操作。
            case R.id.set_unread:
                // The unread bar opens a dialog offering mark unread and flag or unflag.
                showMoreMenu();
                break;
            //进行回复/回复所有/转发操作。
            case R.id.reply_or_forward:
                DataClick.onEvent(817);
                MobclickAgent.onEvent(this, "email_detailpage_reorfw_click");
                showReplyMenu();
                break;
            //进行新建日程操作。
            case R.id.schedule_mail:
                DataClick.onEvent(824);

                MobclickAgent.onEvent(this, "email_detailpage_newschedulebutton_click");
                AddOrShowScheduleActivity2.startWithMail(this, new ScheduleAttach(mailMessage.getSubject(),
                        mailMessage.getAccount().getEmail(), mailMessage.getUid(), folderName));
                //跳转到新建日程页面
                break;

            //删除邮件操作。
            case R.id.delete_mail:
                deleteMessage(mailMessage);
                break;

            //删除邮件
            case R.id.webview_delete:
                deleteMessage(mailMessage);
                dismissPopup(2);
                break;
            //标识未读
            case R.id.webview_unread:
                // The screen finishes right after submitting the unread task, without waiting for
                // it to finish.
                markUnread();
                dismissPopup(2);
                finish();
                break;
            //回复
            case R.id.webview_response:
                MailWriteActivity.startReply(this, account, mailMessage, false, null);
                dismissPopup(1);
                break;
            //回复全部
            case R.id.webview_response_all:
                MailWriteActivity.startReply(this, account, mailMessage, true, null);
                dismissPopup(1);
                break;
            //转发
            case R.id.webview_transmit:
                MailWriteActivity.startForward(this, account, mailMessage, null);
                dismissPopup(1);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    /**
     * The group name includes the action id, so each action runs in a group of its own.
     */
    private void queryPeople(int res) {
        submitTask("queryPeople" + res, "queryPeople" + res, 1, new ContactLookupTask(this,res));
    }

    /**
     * 呼叫操作。
     */
    final void onCallClick() {
        MobclickAgent.onEvent(this, "email_detailpage_callbutton_click");
        DataClick.onEvent(811);

        List<UserVo> recipinetsTo = getRecipients(true);
        List<UserVo> recipientsCc = getRecipients(false);

        MailActionHelper.startCall(this, recipinetsTo, currentUser, subject, false);
    }

    /**
     * 获取邮件相关联系人列表。
     *
     * @param to false时排除当前用户。
     */
    private List<UserVo> getRecipients(boolean to) {
        List<UserVo> recipinets = new ArrayList<>();
        Map<Long, UserVo> recipienUsers = getRecipientMap();
        if (!to) {
            recipienUsers.remove(currentUserId);
        }
        recipinets.addAll(recipienUsers.values());
        return recipinets;
    }

    /**
     * 头像聊天操作。
     */
    final void onChatClick() {
        MailShareVO shareVO = buildShareVO();

        DataClick.onEvent(810);
        MobclickAgent.onEvent(this, "email_detailpage_chatbutton_click");

        List<UserVo> allUid = new ArrayList<>();
        Map<Long, UserVo> users = getRecipientMap();


        allUid.addAll(users.values());
        users.remove(currentUserId);
        MailActionHelper.startChat(this, allUid, currentUser, subject, false, shareVO);
    }

    /**
     * 访问悠办日程联系人。
     */

    final void onUbanClick() {
        DataClick.onEvent(812);
        MobclickAgent.onEvent(this, "email_detailpage_ubanbutton_click");

        List<UserVo> recipinetsTo = getRecipients(true);
        List<UserVo> recipientsCc = getRecipients(false);

        MailActionHelper.startYouban(this, recipinetsTo, currentUser, subject, false);
    }

    /**
     * 构建收件人信息，按uid去重。
     */
    private Map<Long, UserVo> getRecipientMap() {
        Map<Long, UserVo> recipienUsers = new HashMap<>();
        for (UserVo vo : userMap.values()) {
            recipienUsers.put(vo.uid, vo);
        }
        return recipienUsers;
    }


    /**
     * Runs in group "mailTask", the same group as sendMail and the flag task.
     */
    public void downloadEntire() {
        submitTask("mailTask", "downLoadEntire", 0, new DownloadEntireTask(this));
    }

    /**
     * 提示空快速发送。
     */
    public void showQuickSendTip() {
        if (quickSendDialog == null) {
            quickSendDialog = new CommonDialog(this, new QuickSendTipConfirmListener(this));
        }
        quickSendDialog.setTitle(getString(R.string.quick_send_no_text_title));
        TextView textView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        textView.setText(getString(R.string.quick_send_no_text_tip));
        quickSendDialog.setContent(textView);
        quickSendDialog.show();
    }

    /**
     * 发布邮件更改事件。
     */
    final void postMailEvent(boolean flagFlagged) {
        MailEvent event = flagFlagged ? new MailEvent(7) : new MailEvent(4);

        event.uid = mimeMessage.getUid();
        EventBus.getDefault().post(event);
    }


    /**
     * 发送邮件。
     */
    private void sendMail() {
        // Submitted in group "mailTask"; quickSendText has already been set by the quick send
        // click.
        submitTask("mailTask", "sendMail", 2, new QuickSendTask(this));
    }


    /*邮件日期格式化*/
    private String formatTime(Date date) {
        String timeFormat = getString(R.string.mail_detail_time);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(date);
    }

    /**
     * Matches any single character that is not a word character, a space or one of the listed
     * punctuation marks.
     */
    private static final String INVALID_FILENAME_CHARS = "[^\\w !#$%&'()\\-@\\^`{}~.,]";

    private static final String UNDERSCORE = "_";


    private void initPopups() {
        initReplyPopup();
        initMorePopup();
    }

    /**
     * 初始化回复/转发popup。
     */
    private void initReplyPopup() {
        // Popup clicks go to onClick; touchable and focusable let the popup take touch input and
        // focus while it is shown.
        replyPopupView = LayoutInflater.from(this).inflate(R.layout.mail_detail_send, null);
        View response = replyPopupView.findViewById(R.id.webview_response);
        View responseAll = replyPopupView.findViewById(R.id.webview_response_all);
        View transmit = replyPopupView.findViewById(R.id.webview_transmit);
        response.setOnClickListener(this);
        responseAll.setOnClickListener(this);
        transmit.setOnClickListener(this);

        replyPopup = new PopupWindow(replyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replyPopup.setTouchable(true);
        replyPopup.setFocusable(true);
        replyPopupView.setOnTouchListener(new MailDetailTouchListener(this));

    }

    /**
     * 初始化删除/标识未读popup。
     */
    private void initMorePopup() {
        morePopupView = LayoutInflater.from(this).inflate(R.layout.mail_detail_more, null);
        View delete = morePopupView.findViewById(R.id.webview_delete);
        View unread = morePopupView.findViewById(R.id.webview_unread);
        delete.setOnClickListener(this);
        unread.setOnClickListener(this);

        morePopup = new PopupWindow(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setTouchable(true);
        morePopup.setFocusable(true);
        morePopupView.setOnTouchListener(new DetailTouchListener(this));
    }


    /**
     * 关闭popup。
     *
     * @param type 1代表回复/转发，2代表删除/标识未读。
     */
    void dismissPopup(int type) {
        if (type == 1 && replyPopup != null && replyPopup.isShowing()) {
            replyPopup.dismiss();
        } else if (type == 2 && morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    /**
     * 将邮件地址串转换为Address数组。
     *
     * @param addresses 邮件地址串，分割的字符串。
     */
    private Address[] parseAddresses(String addresses) {
        // The string is trimmed before parsing, so surrounding spaces do not reach the parser.
        return Address.parseUnencoded(addresses.trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the attachment fetch, picture load and body load groups; tasks submitted under
        // other group names are not cancelled here.
        cancelTaskByGroupName("checkAndAddAttachment");
        cancelTaskByGroupName("loadMessageContentForPic");
        cancelTaskByGroupName("loadMessageContent");
    }

    /**
     * 是否自动加载图片。
     */
    private boolean shouldAutoLoadPics() {
        // Mode 0 always loads, mode 1 loads only while Wi-Fi is available, mode 2 and any unknown
        // mode never load.
        MailSettingsStore settingsStore = new MailSettingsStore(account);
        int loadType = settingsStore.getImgLoadMode();
        switch (loadType) {
            case 0:
                return true;
            case 1:
                if (AppHelper.isWifiAvailable()) {
                    return true;
                }
                return false;
            case 2:
                return false;
            default:
                break;
        }
        return false;
    }


    /**
     * 加载图片。
     *
     * @param showDialog true显示进度对话框。
     */

    public void loadPicsIfNeeded(boolean showDialog) {
        // A fully downloaded message, or a declined load, marks the content ready at once;
        // otherwise a load task is submitted and readiness waits for the attachment callbacks.
        if (mailMessage != null && !mailMessage.isSet(Flag.X_DOWNLOADED_FULL)) {
            if (showDialog || shouldAutoLoadPics()) {
                if (showDialog) {
                    showProgressDialog();
                }
                int taskSn3 = 1;
                final MessageViewInfo.MessageViewContainer[] messageViewContainers3 = {null};

                // Group "loadMessageContentForPic", which onDestroy cancels.
                submitTask("loadMessageContentForPic", "loadMessageContentForPic", taskSn3, new LoadAttachmentsTask(this, messageViewContainers3));
            } else {
                contentReady = true;
            }
        } else {
            contentReady = true;
        }
    }


    void checkAndAddAttachment(Account account, AttachmentInfo attachment) {
        // A pending part gets a fetch task for its owning message; any other part counts as done
        // at once, and contentReady is set only when the count hits exactly 0.
        if (isPendingAttachment(attachment)) {
            BodyPartImpl bodyPart = (BodyPartImpl) attachment.part;
            MailMessage mMessage = bodyPart.getMessage();

            submitTask("checkAndAddAttachment", "checkAndAddAttachment", 2, new FetchMessageTask(this, account, mMessage, attachment));
        } else {
            attachmentCount--;
            if (attachmentCount == 0) {
                contentReady = true;
            }
        }
    }

    public void onAttachmentReady() {
        // Unlike checkAndAddAttachment, this path accepts any count at or below 0, so extra
        // callbacks still finish the load.
        attachmentCount--;
        Logger.log("addAtt", "mNotAddReadyCount:" + attachmentCount);
        if (attachmentCount <= 0) {
            contentReady = true;
            hideProgressDialog();
            try {
                // The message is refetched, and needsPicPrompt resets attachmentCount to the new
                // list size as a side effect.
                mailMessage = mailManager.getMessage(account, folderName, uid);
                if (!needsPicPrompt()) {
                    rlMailDetailLoadPic.setVisibility(View.GONE);
                    webViewDivider.setVisibility(View.VISIBLE);
                } else {
                    rlMailDetailLoadPic.setVisibility(View.VISIBLE);
                    webViewDivider.setVisibility(View.GONE);
                }

                // The body is reloaded from the refetched message so the web view shows the parts
                // that have just arrived.
                bodyText = MessageViewLoader.load(this, mailMessage).containers.get(0).text;
                this.mailDetailWebview.setText(this.bodyText);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }

    private int countAttachments() {
        // Returns the number of parts without a Content-ID and sets attachmentCount to the full
        // size. Example: 4 parts where the third has a Content-ID give 3, attachmentCount 4 and
        // indexes [0, 1, 3].
        int unusedAttachments = 0;
        if (attachmentIndexes == null) {
            attachmentIndexes = new ArrayList<>();
        } else {
            attachmentIndexes.clear();
        }
        if (mailMessage != null) {
            try {
                MessageViewInfo.MessageViewContainer messageViewContainer = MessageViewLoader.load(this, mailMessage).containers.get(0);

                if (messageViewContainer != null && messageViewContainer.attachments != null) {
                    int count = attachmentCount = messageViewContainer.attachments.size();
                    for (int i = 0; i < count; i++) {
                        AttachmentInfo attachment = messageViewContainer.attachments.get(i);
                        // A null part throws a NullPointerException here, whereas
                        // filterAttachments skips such entries.
                        if (attachment.part.getContentId() == null) {
                            attachmentIndexes.add(i);
                            unusedAttachments++;
                        }
                    }
                }
            } catch (MessagingException e) {
                //don't handle exception
                e.printStackTrace();
            }
        }

        return unusedAttachments;
    }

    private boolean isPendingAttachment(AttachmentInfo attachment) {
        // Pending means an inline part (it has a Content-ID) whose body is still null and which is
        // backed by the local BodyPartImpl type.
        return attachment.part.getContentId() != null && hasNoBody(attachment) && hasLocalBody(attachment);
    }

    private boolean hasNoBody(AttachmentInfo attachmentInfo) {
        return attachmentInfo.part.getBody() == null;
    }

    private boolean hasLocalBody(AttachmentInfo attachmentInfo) {
        return attachmentInfo.part instanceof BodyPartImpl;
    }


    /**
     * 删除邮件。
     */
    private void deleteMessage(MailMessage mailMessage) {
        // The uid is taken from the passed message and given to the delete task together with the
        // one-element list.
        List<MailMessage> mailMessages = new ArrayList<>();
        mailMessages.add(mailMessage);
        String uid = mailMessage.getUid();
        ScheduleAttach attachment = new ScheduleAttach(this.mailMessage.getSubject(), this.mailMessage.getAccount().getEmail(), this.mailMessage.getUid(), this.mailMessage.getFolder()
                .getName());
        submitTask("delMessages", "delMessages", new DeleteMessagesTask(this, mailMessages, uid));
    }

    /**
     * 标识未读操作。
     */
    final void markUnread() {
        // Marking unread is submitted as a task under group "setUnRead".
        submitTask("setUnRead", "setUnRead", new MoveMessagesTask(this));
    }

    public void showMoreMenu() {
        // The second label depends on the current FLAGGED state, and a new dialog is built on
        // every call.
        String[] labels = new String[]{getString(R.string.mail_more_unread), mailMessage.isSet(Flag.FLAGGED) ? getString(R.string.mail_menu_cancle_flag) : getString(R.string.mail_menu_flag)};
        moreDialog = new ListDialog(appContext, getResources().getString(R.string.mail_more_flag), labels, new DetailMenuClickListener(this));
        moreDialog.show();
    }

    /**
     * 反转旗帜。
     *
     * @param flag 当前的旗帜。
     */
    void toggleFlag(Flag flag) {
        // The star is updated to the new state before the task runs, so the screen shows the
        // result ahead of the stored flag.
        flagChanged = !mailMessage.isSet(Flag.FLAGGED);
        if (flagChanged) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }
        submitTask("mailTask", "setFlag", 2, new DetailMarkFlagTask(this, flag));


    }

}
