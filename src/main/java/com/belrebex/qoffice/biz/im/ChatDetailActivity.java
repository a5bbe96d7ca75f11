/*
 * Runs the chat screen for one conversation. onCreate reads the cid, type and name extras, enters
 * the conversation through the conversation manager and builds the views. Messages then arrive as
 * EventBus events, which replace the shared messages list in place and refresh the
 * ChatMessageAdapter. Text with @mentions, voice, smiles, pictures and results from other screens
 * become send calls on the IConversation, most of them carrying the current importantOn flag. The
 * screen has a secure mode with dark styling and fewer actions, restores and saves a draft and the
 * important state, changes audio routing between onResume and onPause, and on destroy leaves the
 * conversation, unregisters from EventBus and reports read messages.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.event.AudioPositionEvent;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.ConversationEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AudioMessageVo;
import com.belrebex.framework.vo.im.AudioVo;
import com.belrebex.framework.vo.im.BonusVo;
import com.belrebex.framework.vo.im.CardMessageVo;
import com.belrebex.framework.vo.im.CardVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MailMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.framework.vo.im.ScheduleMessageVo;
import com.belrebex.framework.vo.im.SmileMessageVo;
import com.belrebex.framework.vo.im.SmileVo;
import com.belrebex.framework.vo.im.VoteMessageVo;
import com.belrebex.framework.vo.im.VoteVo;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.manager.AttachmentUploader;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.qoffice.biz.YbCameraBaseActivity;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatSelectAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.model.ItemInfo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.PictureLoader;
import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.FontIconWidget;
import com.belrebex.qoffice.widget.FullScreenRecordView;
import com.belrebex.qoffice.widget.ImageDotView;
import com.belrebex.qoffice.widget.MessageActionListener;
import com.belrebex.qoffice.widget.WatermarkView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.inputbar.AudioView;
import com.belrebex.qoffice.widget.inputbar.SmileBar;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshListView;
import com.belrebex.uban.R;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class ChatDetailActivity extends YbCameraBaseActivity {

	/**
	 * Builds the launch intent with each extra read later: cid, type and chatname in onCreate,
	 * message in handleIntent, and fromOutside in exitOrGoHome. CLEAR_TOP removes activities that
	 * sit above an existing instance of this screen in the task.
	 */
	public static void start(Context context, String cid, String chatName, int type, ForwardMessageVo vo, boolean isPush) {
		Intent intent = new Intent(context, ChatDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", type);
		intent.putExtra("chatname", chatName);
		intent.putExtra("message", vo);
		intent.putExtra("fromOutside", isPush);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Same as the forwarding variant, but with no forwarded message or fromOutside flag, so
	 * handleIntent does nothing and back navigation goes to MainActivity.
	 */
	public static void start(Context context, String cid, String chatName, int type) {
		Intent intent = new Intent(context, ChatDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", type);
		intent.putExtra("chatname", chatName);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Opens a single chat and sends the given message as the accept message.
	 */
	public static void startAccepted(Context context, String cid, String chatName, String msg) {
		Intent intent = new Intent(context, ChatDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", 1);
		intent.putExtra("chatname", chatName);
		// onCreate sends msg through sendAcceptMsg only when isAccept is true, right after
		// entering the conversation.
		intent.putExtra("isAccept", true);
		intent.putExtra("msg", msg);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Omits chatname, so onCreate and updateTitle fall back to conversation.getName() for the
	 * title.
	 */
	public static void startByType(Context context, String cid, int type) {
		Intent intent = new Intent(context, ChatDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Item ids for the long-press menu built in onCreateContextMenu and dispatched in
	 * onContextItemSelected.
	 */
	private final static int MENU_COPY = 0x1;
	private final static int MENU_FORWARD = 0x2;
	private final static int MENU_DELETE = 0x3;
	private final static int MENU_WITHDRAW = 0x4;
	private final static int MENU_CALENDAR = 0x5;
	private final static int MENU_MAIL_SHARE = 0x6;
	/**
	 * Bound by the generated ViewBinder during ButterKnife.bind in onCreate. They form the
	 * mail-share banner that showMailShare fills or hides.
	 */
	@Bind(R.id.mail_layout) View mailLayout;
	@Bind(R.id.tv_mail_subject) TextView mailSubjectTV;
	@Bind(R.id.tv_mail_content) TextView mailContentTV;

	/**
	 * Static hand-off of a pending mail share. showMailShare reads it during onCreate, and it is
	 * cleared on cancel and in onPause, so it is offered at most until this screen pauses.
	 */
	public static MailShareVO sharedMailShare;
	AttachmentUploader mailManager;

	@OnClick(R.id.tv_send_mail)
	public void sendMail() {
		submitTask("clickShare", new EmailShareTask(this));
	}

	/**
	 * Wraps a mail share in a MailVo with the given url, preview text, send time and sender name,
	 * then sends it under the share's subject. The last argument is always true, whatever
	 * importantOn is.
	 */
	final void sendMailMessage(final MailShareVO mailShareVO, final String url){
		MailVo mailVo = new MailVo();
		mailVo.setUrl(url);
		mailVo.setContent(mailShareVO.preview);
		mailVo.setSendTime(mailShareVO.sendTime);
		mailVo.setSender(mailShareVO.emailShareReq.getFromName());
		conversation.sendMailMsg(mailShareVO.emailShareReq.getSubject(), mailVo, true);
	}

	@OnClick(R.id.tv_share_cancel)
	public void cancleShareMail() {
		// With the banner hidden and the static share dropped, a later showMailShare finds nothing
		// to show.
		mailLayout.setVisibility(View.GONE);
		sharedMailShare = null;
	}

	/**
	 * Sentinel that restoreAudioRoute stores in savedAudioMode when no mode was captured; its
	 * value differs from AudioManager.MODE_INVALID.
	 */
	public final static int NO_SAVED_MODE = -123;
	/**
	 * Index into messages of the next unread incoming voice message, found by
	 * onEvent(AudioPositionEvent). -1 means none, and onPause resets it.
	 */
	public static int unreadAudioPosition = -1;
	/**
	 * Request codes for results, matched in onActivityResult. Only RESULT_OK results are handled.
	 */
	final static int REQUEST_AT_MEMBER = 100;
	private final static int REQUEST_DISK = 101;
	private final static int REQUEST_UMEETING = 102;
	final static int REQUEST_VOTE = 103;
	private final static int REQUEST_CARD = 104;
	private final static int REQUEST_BONUS = 105;
	private final static int REQUEST_FORWARD = 106;
	KPSwitchPanelLinearLayout switchPanel;
	private SmileBar smileBar;
	AudioView audioView;
	private LinearLayout picShortcutLayout;
	private SimpleDraweeView picShortcutImage;
	String lastPicturePath;
	IConversation conversation;
	PullToRefreshListView refreshListView;
	FullScreenRecordView recordView;
	int visibleRows;
	int unreadCount;
	int scrollOffset = 0;
	/**
	 * Page count of the emoji group the dot indicator currently shows. The value -1 makes the
	 * first onPageSelected set the count.
	 */
	private int smileCount = -1;
	String currentUserId;
	private String chatName;
	String conversationId;
	int conversationType;
	private boolean secure;
	boolean importantOn;
	/**
	 * Speakerphone state captured in setupAudioRoute and put back in restoreAudioRoute.
	 */
	private boolean savedSpeakerOn;
	private boolean earPhoneMode;
	private AudioManager audioManager;
	private int savedAudioMode;
	/**
	 * Emoji group the smile bar currently reflects. PagerListener compares against it to skip bar
	 * updates within one group.
	 */
	private EmojAdapter.EmojType emojType = EmojAdapter.EmojType.SMILE;
	/**
	 * Measured soft-keyboard height, passed to EmojAdapter when showEmojPanel first creates it.
	 */
	int keyboardHeight = 0;
	/**
	 * Ten minutes in milliseconds (600000). loadLastPicture offers a photo only if it was taken
	 * within this window.
	 */
	private static final long PICTURE_RECENT_WINDOW_MS = 10 * 60 * 1000;
	/**
	 * @see #schedulePictureDismiss
	 */
	private Timer dismissTimer;
	private TimerTask dismissTask;
	private TextView titleView;
	private CommonDialog quitDialog;
	private CommonDialog securityCreateDialog;
	private CommonDialog noMemberDialog;
	CommonDialog activeMessageDialog;
	private TextView rightActionText;
	private TextView phoneButton;
	private TextView securityButton;
	private ViewGroup backgroundContainer;
	private FontIconWidget importantIcon;
	FontIcon addIcon;
	private FontIcon voiceIcon;
	private FontIcon smileIcon;
	private View topLine;
	private View bottomLine;
	/**
	 * Index-aligned arrays filled by buildShortcutItems: entry i of the icons, colors and titles
	 * describes the same grid item.
	 */
	private Integer[] shortcutIcons;
	private Integer[] shortcutColors;
	private String[] menuTitles;
	private ChatSelectAdapter shortcutAdapter;
	/**
	 * Message under the last long press, saved by onCreateContextMenu for onContextItemSelected.
	 */
	private MessageVo contextMessage;
	/**
	 * Message with the highest messageId seen in ConversationEvent updates. onDestroy clears group
	 * unread messages up to its id.
	 */
	private MessageVo latestMessage;
	/**
	 * Ensures the unread-history marker is placed at most once per screen, on the first event that
	 * reports unread messages.
	 */
	private boolean historyMarked = false;
	// Components
	RelativeLayout titleLayout;
	EditText inputText;
	Button sendButton;
	View smileLayout;
	GridView shortcutGrid;
	View bottomContainer;
	EmojAdapter emojAdapter;
	ViewPager smileViewPager;
	ImageDotView smileDot;
	UserVo referUser;
	ListView listView;
	TextView unreadSelectView;
	ChatMessageAdapter messageAdapter;
	View referView;
	ArrayList<ItemInfo> atMembers = new ArrayList<ItemInfo>();
	/**
	 * Shared with ChatMessageAdapter. ConversationEvent replaces the contents in place, so the
	 * adapter keeps the same list reference.
	 */
	List<MessageVo> messages = new ArrayList<MessageVo>();
	/**
	 * Messages queued for read reporting, shared with the adapter. markMessagesRead reports the
	 * unread ones and drops those whose read succeeded.
	 */
	Set<MessageVo> pendingReadMessages = new HashSet<MessageVo>();
	// flags
	boolean needScrollOnRefresh;
	/**
	 * Created during construction with a reference to this activity, before onCreate runs.
	 * initViews later attaches these listeners to views or hands them to the adapter.
	 */
	private AudioView.RecordCompleteListener recordCompleteListener = new AudioRecordListener(this);

	EmojBigSmileFragment.OnBigSmileClickListener bigSmileListener = new EmojBigSmileListener(this);
	EmojSmileFragment.OnSmileClickListener smileListener = new EmojSmileListener(this);

	private View.OnLongClickListener longClickListener = new BubbleLongPressListener(this);

	private View.OnLongClickListener secondaryLongClickListener = new MentionLongPressListener(this);

	MessageActionListener selectionState = new MessageActionListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before any views exist, because EmojAdapter receives it later.
		keyboardHeight = KeyboardUtil.getKeyboardHeight(this);
		chatName = getIntent().getStringExtra("chatname");
		conversationId = getIntent().getStringExtra("cid");
		conversationType = getIntent().getIntExtra("type", 0);
		currentUserId = AccountManager.getInstance().getUserId();
		// Without a conversation id nothing can be loaded, so the screen closes before inflating
		// its layout.
		if (TextUtils.isEmpty(conversationId)) {
			finish();
			return;
		}

		setContentView(R.layout.chat_detail);

		// Registration comes before loadMessages so the ConversationEvent it triggers can reach
		// this activity. EventBus delivers onEventMainThread methods on the main thread and
		// onEvent on the posting thread.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);

		// A null result closes the screen before any view setup.
		conversation = ServiceManager.getInstance().getConversationManager().enter(conversationId, chatName, conversationType);
		if (conversation == null) {
			finish();
			return;
		}

		boolean isAccept = getIntent().getBooleanExtra("isAccept", false);
		if(isAccept){
			String msg = getIntent().getStringExtra("msg");
			conversation.sendAcceptMsg(msg);
		}

		// A group conversation (type 2) must exist either among the known conversations or in the
		// group manager, otherwise the screen closes. Here the cid is parsed as a long group id.
		if (conversationType == 2) {
			if (ServiceManager.getInstance().getConversationManager().getConversation(conversationId) == null && ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId)) == null) {
				finish();
				return;
			}
		}

		secure = conversation.isSecurit();
		if (TextUtils.isEmpty(chatName))
			chatName = conversation.getName();

		// Messages are requested before the views exist; results arrive later through
		// onEventMainThread(ConversationEvent), which needs messageAdapter, so initViews
		// must run before any event is delivered on the main thread.
		conversation.loadMessages();
		// Must run before initViews, which passes the shortcut arrays to ChatSelectAdapter.
		buildShortcutItems();
		initBack();
		// initViews creates messageAdapter and the title views that applyConversationState and
		// updateTitle use next.
		initViews();
		applyConversationState();
		applyChatBackground();
		updateTitle();
		// Forwarded content carried by the launch intent is sent only once the conversation and
		// views are ready.
		handleIntent(getIntent());
		// Obtained here because onResume runs after onCreate and its setupAudioRoute reads this
		// field.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		showMailShare();
		scrollToBottomDelayed();
	}

	/**
	 * Shows the banner with the subject and preview when a static share is pending, and otherwise
	 * keeps it hidden. An AttachmentUploader is created only in the pending case.
	 */
	private void showMailShare() {
		if(sharedMailShare != null){
			mailManager = new AttachmentUploader();
			mailLayout.setVisibility(View.VISIBLE);
			mailSubjectTV.setText(sharedMailShare.emailShareReq.getSubject());
			mailContentTV.setText(sharedMailShare.preview);
		} else {
			mailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Secure chats offer only the picture action. Otherwise picture always comes first, followed
	 * by disk, vote, card and envelope, each only when haveApp reports its id. For example, if
	 * only ids 6 and 15 are present, the grid shows picture, vote and envelope.
	 */
	private void buildShortcutItems() {
		if (secure) {
			menuTitles = new String[]{getString(R.string.chat_picture)};
			shortcutIcons = new Integer[]{R.string.icon_font_tupian};
			shortcutColors = new Integer[]{R.color.chat_pic};
		} else {
			AppCenterManager manager = ServiceManager.getInstance().getAppCenterManager();
			List<String> titles = new ArrayList<String>();
			List<Integer> icons = new ArrayList<Integer>();
			List<Integer> colors = new ArrayList<Integer>();

			titles.add(getString(R.string.chat_picture));
			icons.add(R.string.icon_font_tupian);
			colors.add(R.color.chat_pic);

			if (manager.haveApp("1")) {
				titles.add(getString(R.string.chat_disk));
				icons.add(R.string.icon_font_youcun);
				colors.add(R.color.chat_disk);
			}
			if (manager.haveApp("6")) {
				titles.add(getString(R.string.chat_vote));
				icons.add(R.string.icon_font_toupiao);
				colors.add(R.color.chat_vote);
			}
			if (manager.haveApp("8")) {
				titles.add(getString(R.string.chat_card));
				icons.add(R.string.icon_font_mingpianjia);
				colors.add(R.color.chat_business_card);
			}

			if (manager.haveApp("15")) {
				titles.add(getString(R.string.chat_envelope));
				icons.add(R.string.icon_font_hongbao);
				colors.add(R.color.chat_envolope);
			}

			// The three lists always grow together, so the arrays come out the same length.
			menuTitles = titles.toArray(new String[0]);
			shortcutIcons = icons.toArray(new Integer[0]);
			shortcutColors = colors.toArray(new Integer[0]);
		}
	}

	private void applyConversationState() {
		// In the group path, a missing group record hides all actions and an existing one triggers
		// a group detail fetch. Secure restyling below also needs the record.
		if (conversation.getConversationType() == 2) {
			GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
			if (null == group) {
				hideActions();
			} else {
				ServiceManager.getInstance().getConversationManager().getGroupDetail(conversationId);
			}
			if (secure) {
				if (group != null) {
					findViewById(R.id.chat_detail_title_devide).setVisibility(View.GONE);
					securityButton.setVisibility(View.GONE);
					// The exit icon differs for the group creator and for other members;
					// confirmQuitSecurityGroup makes the same distinction in its wording.
					if (currentUserId.equals(group.createId)) {
						rightActionText.setText(R.string.icon_font_tuichu);
					} else {
						rightActionText.setText(R.string.icon_font_tuichu1);
					}
					// With exactly two members the phone button is hidden; otherwise it shows the
					// member icon. A single remaining member also hides the input bar through
					// hideCallActions.
					if (group.memberCount == 2) {
						phoneButton.setVisibility(View.GONE);
					}else{
						phoneButton.setText(R.string.icon_font_haoyou);
					}
					if (group.memberCount == 1) {
						// 只剩一个人的话，是不允许打电话啦的
						hideCallActions();
					}
					messageAdapter.setMemberCount(group.memberCount);

					titleLayout.setBackgroundColor(Color.parseColor("#2f3337"));
					// A WatermarkView drawing the user's name is added to the background
					// container. Z-order on top with a translucent surface format puts it above
					// the chat content while letting that content show through.
					WatermarkView securityBGView = new WatermarkView(this, AccountManager.getInstance().getName());
					backgroundContainer.addView(securityBGView);
					securityBGView.setZOrderOnTop(true);
					securityBGView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
					titleView.setTextColor(Color.WHITE);
					((FontIcon) mBack).setTextColor(Color.WHITE);
					rightActionText.setTextColor(Color.WHITE);
					phoneButton.setTextColor(Color.WHITE);
					bottomContainer.setBackgroundColor(Color.parseColor("#2f3337"));
					mBack.setBackgroundResource(R.drawable.title_security_bg);
					rightActionText.setBackgroundResource(R.drawable.title_security_bg);
					phoneButton.setBackgroundResource(R.drawable.title_security_bg);
					voiceIcon.setBackgroundResource(R.drawable.title_security_bg);
					importantIcon.setBackgroundResource(R.drawable.title_security_bg);
					addIcon.setBackgroundResource(R.drawable.title_security_bg);
				}
			}
		} else {
			// Single chats, except system conversations, ask whether chatting is allowed.
			// FriendCheckCallback receives the answer for this numeric id.
			if (!ServiceManager.getInstance().getConversationManager().isSystem(conversationId)) {
				long id = Long.valueOf(conversationId);
				ServiceManager.getInstance().getConversationManager().isCanChat(id, new FriendCheckCallback(this, id));
			}
		}

		// apply drafts
		String draft = conversation.getDraft();
		if (!TextUtils.isEmpty(draft)) {
			// The saved draft is restored with emoji codes parsed, and the cursor is placed at the
			// draft's raw string length.
			inputText.setText(EmojiParser.parse(ChatDetailActivity.this, draft));
			inputText.setSelection(draft.length());
		}

		// apply important style
		importantOn = conversation.isStateOpen();
		if (importantOn) {
			applyImportantStyle();
		} else {
			applyNormalStyle();
		}

		// System conversations hide the title actions and the input bar, whatever their type.
		if (ServiceManager.getInstance().getConversationManager().isSystem(conversationId)) {
			hideActions();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts a ConversationUpdateEvent for this cid each time the screen comes to the front.
		ConversationUpdateEvent event = new ConversationUpdateEvent();
		event.conversationId = conversationId;
		EventBus.getDefault().post(event);
		//判断当前听筒模式,扬声器模式
		setupAudioRoute();
	}

	/**
	 * Captures the current speaker state, then routes voice playback by the EarPhone preference:
	 * earpiece means in-communication mode with the speaker off, and otherwise normal mode is
	 * used. A SecurityException from AudioManager is swallowed, so the route stays as it was.
	 */
	private void setupAudioRoute(){

		savedAudioMode = AudioManager.MODE_INVALID;
		savedSpeakerOn = audioManager.isSpeakerphoneOn();

		earPhoneMode = PreferenceStore.getInstance().getBoolean("EarPhone");

		if (savedAudioMode == NO_SAVED_MODE)
			return;

		savedAudioMode = audioManager.getMode();
		// apply real audio mode

		try {
			if (earPhoneMode) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioManager.setSpeakerphoneOn(false);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		} catch (SecurityException e) {
		}
	}

	/**
	 * Undoes setupAudioRoute when a mode was captured by putting back the saved mode and speaker
	 * state. A SecurityException is swallowed.
	 */
	private void restoreAudioRoute(){
		// restore backups
		try {
			if (savedAudioMode == AudioManager.MODE_INVALID) {
				savedAudioMode = NO_SAVED_MODE;
			} else {
				audioManager.setMode(savedAudioMode);
				audioManager.setSpeakerphoneOn(savedSpeakerOn);
			}
		} catch (SecurityException e) {
		}
	}

	/**
	 * Blocks overlapping member fetches in selectVoteMembers; it is set before the request starts.
	 */
	boolean voteRequesting;

	/**
	 * In a single chat the only candidate is the peer, built from the conversation id and chat
	 * name, and the vote screen opens at once for REQUEST_VOTE. In a group, members are fetched
	 * through VoteMemberCallback, and voteRequesting blocks a second fetch while it is set.
	 */
	final void selectVoteMembers() {
		ArrayList<VoteMember> voteTempVOList = new ArrayList<VoteMember>();
		if (1 == conversationType) {
			VoteMember vo = new VoteMember();
			vo.u = conversationId;
			vo.n = chatName;
			voteTempVOList.add(vo);
			ActCreateNewVote.startFromIm(this, REQUEST_VOTE, voteTempVOList);
			return;
		}
		else if (!voteRequesting) {
			voteRequesting = true;
			ServiceManager.getInstance().getConversationManager().getMembers(conversationId, new VoteMemberCallback(this, this, voteTempVOList));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the static share on pause keeps the mail banner from reappearing when a chat
		// screen is created later.
		ChatDetailActivity.sharedMailShare = null;
		unreadAudioPosition = -1;
		// Stopping playback before restoring the audio route means nothing keeps playing through
		// the earpiece mode after the screen leaves.
		VoiceManager.getInstance().stopPlayback();
		restoreAudioRoute();
		hidePicShortcut();
	}

	/**
	 * A forwarded message with file paths is sent as pictures. Any other forwarded message goes
	 * through forwardMessage with the current important flag, and an intent with no message extra
	 * does nothing.
	 */
	private void handleIntent(Intent intent) {
		ForwardMessageVo vo = intent.getParcelableExtra("message");
		if (vo != null) {
			String[] paths = vo.getPaths();
			if (paths != null && paths.length > 0) {
				sendPictureFiles(paths);
			} else {
				conversation.forwardMessage(vo, importantOn);
			}
		}
	}

	/**
	 * Secure chats use a fixed background. Otherwise the background string comes from the single
	 * conversation (type 1) or from the group record, and only values starting with local are
	 * applied. Their last character picks drawable 0 to 7, so local3 gives hhbj_3, while 8 or 9
	 * leave the default.
	 */
	private void applyChatBackground() {
		if (secure) {
			getWindow().getDecorView().setBackgroundResource(R.color.security_bg);
		} else {
			String backgroud = "";
			if (conversationType == 1) {
				Single conv = ServiceManager.getInstance().getConversationManager().getSingleConversation(conversationId);
				if (conv != null && !TextUtils.isEmpty(conv.getChatBackgroud())) {
					backgroud = conv.getChatBackgroud();
				}
			} else {
				GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
				if (group != null && !TextUtils.isEmpty(group.chatBackgroud)) {
					backgroud = group.chatBackgroud;
				}
			}

			if (!TextUtils.isEmpty(backgroud) && backgroud.startsWith("local")) {
				int temp = Integer.valueOf(backgroud.substring(backgroud.length() - 1, backgroud.length())).intValue();

				switch (temp) {
					case 0:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_0);
						break;
					case 1:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_1);
						break;
					case 2:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_2);
						break;
					case 3:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_3);
						break;
					case 4:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_4);
						break;
					case 5:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_5);
						break;
					case 6:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_6);
						break;
					case 7:
						getWindow().getDecorView().setBackgroundResource(R.drawable.hhbj_7);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Colors the input bar red for important mode. In secure mode the top divider is hidden
	 * instead of recolored.
	 */
	private void applyImportantStyle() {
		if (secure) {
			topLine.setVisibility(View.GONE);
		} else {
			topLine.setBackgroundColor(getResources().getColor(R.color.s_red_color));
		}
		bottomLine.setBackgroundColor(getResources().getColor(R.color.s_red_color));
		voiceIcon.setTextColor(getResources().getColor(R.color.s_red_color));
		smileIcon.setTextColor(getResources().getColor(R.color.s_red_color));
		importantIcon.setTextColor(getResources().getColor(R.color.s_white_color));
		importantIcon.setColor(getResources().getColor(R.color.s_red_color));
		addIcon.setTextColor(getResources().getColor(R.color.s_red_color));
		sendButton.setTextColor(getResources().getColor(R.color.s_red_color));
		inputText.setTextColor(getResources().getColor(R.color.s_red_color));
	}

	/**
	 * Restores the default input-bar colors, using a separate light-on-dark set for secure chats.
	 * In both cases the important icon's fill goes back to transparent.
	 */
	private void applyNormalStyle() {
		if (secure) {
			topLine.setVisibility(View.GONE);
			bottomLine.setBackgroundColor(Color.parseColor("#aaacad"));
			voiceIcon.setTextColor(getResources().getColor(R.color.s_white_color));
			smileIcon.setTextColor(getResources().getColor(R.color.chat_bar_face_security));
			importantIcon.setTextColor(getResources().getColor(R.color.s_white_color));
			addIcon.setTextColor(getResources().getColor(R.color.s_white_color));
			sendButton.setTextColor(getResources().getColor(R.color.s_text_link_color));
			inputText.setTextColor(getResources().getColor(R.color.s_white_color));
		} else {
			topLine.setBackgroundColor(getResources().getColor(R.color.s_div_list_item_color));
			bottomLine.setBackgroundColor(getResources().getColor(R.color.s_div_list_item_color));
			voiceIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
			smileIcon.setTextColor(getResources().getColor(R.color.chat_bar_face));
			importantIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
			addIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
			sendButton.setTextColor(getResources().getColor(R.color.s_text_link_color));
			inputText.setTextColor(getResources().getColor(R.color.s_text_main_color));
		}
		importantIcon.setColor(getResources().getColor(R.color.transparent));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// reuse this activity
		String cid = intent.getStringExtra("cid");
		// The instance is reused only for a forwarded message to the same conversation. A
		// different or empty cid, or a missing message, relaunches with the new intent and
		// finishes this screen.
		if (TextUtils.isEmpty(cid) || !cid.equals(conversationId) || intent.getParcelableExtra("message") == null) {
			startActivity(intent);
			finish();
		} else {
			handleIntent(intent);
		}
	}

	/**
	 * Gets the row's height by asking the adapter for a fresh view at that position and measuring
	 * it detached. The height spec is exact only when the layout params fix a positive height.
	 * Returns 0 when there is no adapter or the position falls outside the adapter count plus the
	 * header count.
	 */
	private int measureItemHeight(int position) {
		int childHeight = 0;
		if (listView.getAdapter() != null && position >= 0 && position < listView.getAdapter().getCount() + listView.getHeaderViewsCount()) {
			View child = listView.getAdapter().getView(position, null, null);
			AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
			if (p == null) {
				// Rows without layout params get full width and wrap-content height, so the
				// measure below has params to read.
				p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
				child.setLayoutParams(p);
			}

			int childWidthSpec = ViewGroup.getChildMeasureSpec(0, p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
			int lpHeight = p.height;
			int childHeightSpec;
			if (lpHeight > 0) {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			}

			child.measure(childWidthSpec, childHeightSpec);
			childHeight = child.getMeasuredHeight();
		}
		return childHeight;
	}

	/**
	 * Places the row so its top sits at scrollOffset minus its own height plus the pull-refresh
	 * header height. For example, an offset of 400, a row of 120 and a header of 60 give a top of
	 * 340.
	 */
	public void scrollToPosition(int position) {
		if (listView != null && listView.getAdapter() != null) {
			int offset = scrollOffset - measureItemHeight(position);
			listView.setSelectionFromTop(position, offset + refreshListView.getHeaderHeight());
		}
	}

	private void initViews() {
		referView = findViewById(R.id.chat_refer);
		referView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.chat_detail_title);
		addIcon = (FontIcon) findViewById(R.id.chat_detail_add);
		addIcon.getPaint().setFakeBoldText(true);
		smileIcon = (FontIcon) findViewById(R.id.chat_smile_btn);
		smileIcon.getPaint().setFakeBoldText(true);
		sendButton = (Button) findViewById(R.id.chat_detail_send);
		sendButton.setOnClickListener(this);
		importantIcon = (FontIconWidget) findViewById(R.id.chat_detail_yb);
		importantIcon.setOnClickListener(this);
		importantIcon.getPaint().setFakeBoldText(true);
		unreadSelectView = (TextView) findViewById(R.id.unread_select);
		unreadSelectView.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.chat_list);
		picShortcutLayout = (LinearLayout) findViewById(R.id.ll_chat_detail_pic_shortcut);
		picShortcutImage = (SimpleDraweeView) findViewById(R.id.im_chat_detail_pic_shortcut);

		titleLayout = (RelativeLayout) findViewById(R.id.chat_detail_title_layout);
		// The pull-to-refresh wrapper owns the real ListView; the adapter and the listeners are
		// set on that inner list.
		listView = refreshListView.getRefreshableView();
		refreshListView.setShowIndicator(false);
		refreshListView.setDisableScrollingWhileRefreshing(false);
		refreshListView.setNeedAutoSetSelection(false);
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));

		audioView = (AudioView) findViewById(R.id.audio);
		audioView.setAutoSend(true);
		audioView.setRecordCompleteListener(recordCompleteListener);

		recordView = (FullScreenRecordView) findViewById(R.id.full_screen_view);
		recordView.setRecordStatusListener(new RecordViewListener(this));

		backgroundContainer = (ViewGroup) findViewById(R.id.chat_detail_backgroud);
		inputText = (EditText) findViewById(R.id.chat_detail_text);
		rightActionText =  (TextView) findViewById(R.id.chat_detail_right);
		rightActionText.setOnClickListener(this);
		phoneButton = (TextView) findViewById(R.id.chat_detail_phone);
		phoneButton.setOnClickListener(this);
		securityButton = (TextView) findViewById(R.id.chat_detail_security);
		securityButton.setOnClickListener(this);
		inputText.addTextChangedListener(new InputTextWatcher(this));

		inputText.setOnTouchListener(new ChatScreenTouchListener(this));
		listView.setOnTouchListener(new InputBarTouchListener(this));
		listView.setOnScrollListener(new ChatDetailScrollListener(this));

		// The adapter receives the shared messages list and the pendingReadMessages set, so
		// changes to them show after notifyDataSetChanged.
		messageAdapter = new ChatMessageAdapter(this, messages, conversationType, secure, longClickListener, secondaryLongClickListener,selectionState, pendingReadMessages);
		listView.setAdapter(messageAdapter);

		shortcutGrid = (GridView) findViewById(R.id.chat_detail_gridview);
		shortcutAdapter = new ChatSelectAdapter(this, shortcutIcons, shortcutColors, menuTitles);
		shortcutGrid.setAdapter(shortcutAdapter);
		shortcutGrid.setOnItemClickListener(new ChatFunctionItemClickListener(this));

		smileLayout = findViewById(R.id.chat_smile_layout);
		smileViewPager = (ViewPager) findViewById(R.id.chat_smile_viewpage);
		smileDot = (ImageDotView) findViewById(R.id.chat_smile_dot);
		smileBar = (SmileBar) findViewById(R.id.smileBar);
		// Five smile-bar icons, matching the five emoji types that PagerListener maps to bar
		// indexes 0 to 4.
		int[] ids = {R.drawable.smile_bar_1, R.drawable.smile_bar_2, R.drawable.smile_bar_3, R.drawable.smile_bar_4, R.drawable.smile_bar_5};
		smileBar.setResIds(ids);
		smileBar.setSmileSelectListener(new SmileBarListener(this));

		voiceIcon = (FontIcon) findViewById(R.id.chat_detail_voice);
		voiceIcon.getPaint().setFakeBoldText(true);
		// The right title action shows one icon for single chats and another for groups.
		// applyConversationState replaces it for secure groups that have a known record.
		if (conversation.getConversationType() == 1) {
			rightActionText.setText(R.string.icon_font_wo);
		} else {
			rightActionText.setText(R.string.icon_font_haoyou);
		}
		topLine = findViewById(R.id.top_line);
		bottomLine = findViewById(R.id.bottom_line);
		bottomContainer = findViewById(R.id.bottomContainer);

		//init emoj switch panel
		switchPanel = (KPSwitchPanelLinearLayout) findViewById(R.id.cd_switchlayout);

		// Each conflict attach pairs one trigger icon (smile, voice or add) with the shared panel
		// and the input, so that trigger switches between the panel and the keyboard.
		KeyboardUtil.attach(this, switchPanel, new KeyboardVisibilityListener(this));

		KPSwitchConflictUtil.attach(switchPanel, smileIcon, inputText, new SmileKeyboardListener(this));
		KPSwitchConflictUtil.attach(switchPanel, voiceIcon, inputText, new VoiceKeyboardListener(this));
		KPSwitchConflictUtil.attach(switchPanel, addIcon, inputText, new GridKeyboardListener(this));
	}

	/**
	 * The first call only creates the adapter with the requested type and ignores pos. Later calls
	 * switch the type, move the pager to pos and refresh.
	 */
	final void showEmojPanel(final EmojAdapter.EmojType type, int pos) {
		if (null == emojAdapter) {
			emojAdapter = new EmojAdapter(getSupportFragmentManager(), type, smileListener, bigSmileListener, keyboardHeight);
		} else {
			emojAdapter.setType(type);
			smileViewPager.setCurrentItem(pos);
			emojAdapter.notifyDataSetChanged();
		}
	}

	public class PagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The dots count the pages of the current emoji group and are reset only when the
			// group size changes. The selected dot is the page's offset inside its group: a group
			// starting at page 3 with page 5 selected lights dot 2.
			if (smileCount != emojAdapter.getGroupPageCount(arg0)) {
				smileCount = emojAdapter.getGroupPageCount(arg0);
				smileDot.setImageCount(smileCount);
			}
			emojAdapter.setCurrentPosition(arg0);
			smileDot.setSelection(arg0 - emojAdapter.getGroupStartPosition(arg0));
			// The bar selection changes only when the selected page crosses into another emoji
			// type.
			if (emojType == emojAdapter.getCurrentType())
				return;
			emojType = emojAdapter.getCurrentType();
			switch (emojType) {
				case SMILE:
					smileBar.setCurSelectedItem(0);
					break;
				case BIGSMILE:
					smileBar.setCurSelectedItem(1);
					break;
				case BIGSMILE2:
					smileBar.setCurSelectedItem(2);
					break;
				case BIGSMILE3:
					smileBar.setCurSelectedItem(3);
					break;
				case BIGSMILE4:
					smileBar.setCurSelectedItem(4);
					break;
				default:
					break;
			}
		}
	}



	/**
	 * Splits the pending set: messages neither read nor acknowledged go to readMessage, and
	 * acknowledged ones are removed. Messages marked read but not acknowledged stay queued.
	 * Whenever the set is non-empty, the pending list is sent, even if it is empty.
	 */
	final void markMessagesRead() {
		if (pendingReadMessages.size() > 0) {
			List<MessageVo> pendingList = new ArrayList<MessageVo>(pendingReadMessages.size());
			List<MessageVo> doneList = new ArrayList<MessageVo>(pendingReadMessages.size());
			for (MessageVo vo : pendingReadMessages) {
				if (!vo.isRead && !vo.isReadSuccess) {
					pendingList.add(vo);
				} else if (vo.isReadSuccess) {
					doneList.add(vo);
				}
			}
			conversation.readMessage(pendingList);
			// Removal happens after the loop, because removing from the HashSet during the
			// for-each would throw ConcurrentModificationException.
			for (MessageVo vo : doneList) {
				pendingReadMessages.remove(vo);
			}
		}
	}

	/**
	 * Uses the conversation's name before the intent name. Non-secure groups with a known record
	 * append the member count, for example Team(5).
	 */
	private void updateTitle() {
		String title;
		title = conversation.getName();
		if (TextUtils.isEmpty(title)) {
			title = chatName;
		}
		if (conversation.getConversationType() == 2 && !secure) {
			GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
			if (group != null) {
				titleView.setText(title + "(" + group.memberCount + ")");
			}else{
				titleView.setText(title);
			}
		} else {
			titleView.setText(title);
		}
	}

	final void clearUnreadCount(){
		unreadCount = 0;
		unreadSelectView.setVisibility(View.GONE);
	}

	public void onEventMainThread(ConversationEvent event) {
		// Events for other conversations are ignored. A non-null message list replaces the shared
		// list in place.
		if (TextUtils.isEmpty(event.cid) || !event.cid.equals(conversationId)) {
			return;
		}

		if (event.messages != null) {
			messages.clear();
			messages.addAll(event.messages);
		}
		// The unread count is capped at the list size. The first time it is positive, the first
		// message from another user among the last unreadCount entries gets isShowHistory. For
		// example, with 10 messages and 3 unread, indexes 7 to 9 are scanned; if 7 is the user's
		// own and 8 is not, message 8 is marked. Index 0 is never marked.
		if (event.unreadCount > 0) {
			unreadCount = event.unreadCount;
			if (unreadCount > messages.size()) {
				unreadCount = messages.size();
			}
			if (!historyMarked) {
				int currPosition = messages.size() - unreadCount;
				int pos = messages.size();
				for (int i = currPosition; i < messages.size(); i++) {
					String senderId = messages.get(i).sendId;
					if (!senderId.equals(currentUserId)) {
						pos = i;
						break;
					}
				}
				if (pos > 0 && pos < messages.size()) {
					messages.get(pos).isShowHistory = true;
				}
				historyMarked = true;
			}


		}
		// An initial load jumps straight to the last row. History loads are applied one second
		// later through NotifyMessageRunnable. Other updates refresh and, when needScrollOnRefresh
		// is set, scroll to the bottom.
		if (event.isInitLoaded) {
			messageAdapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);
		} else if (event.isHistoryLoaded) {
			AppRuntime.getInstance().getMainHandler().postDelayed(new NotifyMessageRunnable(this, event), 1000);
		} else if (event.isForceRefresh) {
			messageAdapter.notifyDataSetChanged();
		} else {
			messageAdapter.notifyDataSetChanged();
			if (needScrollOnRefresh) {
				scrollToBottomDelayed();
			}
		}

		// Only in secure chats does error 610 show the send_no_member dialog. It is created once
		// and is not shown again while it is already showing.
		if (event.errorCode != 0 && secure) {
			if (event.errorCode == 610) {
				if (noMemberDialog == null) {
					noMemberDialog = new CommonDialog(this, new ConfirmSendListener(this));
					noMemberDialog.setCancelCallback(new CancelListener(this));
					noMemberDialog.setTitleAndDesc("", getString(R.string.send_no_member));
				}
				if (!noMemberDialog.isShowing()) {
					noMemberDialog.show();
				}

			}

		}
		// latestMessage starts from the last message and then follows the highest messageId seen
		// in the list.
		if (messages.size() > 0) {
			if (latestMessage == null) {
				latestMessage = messages.get(messages.size() - 1);
			}
			for (MessageVo mess : messages) {
				if (mess.messageId > latestMessage.messageId) {
					latestMessage = mess;
				}
			}
		}
	}

	public void onEventMainThread(ConversationGroupEvent event) {
		// Events for other conversations are ignored. An exited event finishes the screen, but the
		// remaining flags are still applied.
		if (TextUtils.isEmpty(event.conversationId) || !event.conversationId.equals(conversationId)) {
			return;
		}
		if (event.exited) {
			finish();
		}

		if (!TextUtils.isEmpty(event.userId)) {
			// A change concerning the current user hides the actions and stops. For another user
			// in a secure group left with one member, the call actions are hidden; the title count
			// is then refreshed.
			if (event.userId.equals(currentUserId)) {
				hideActions();
				return;
			}
			if (secure) {
				GroupVo groupVO = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
				if (null != groupVO && groupVO.memberCount == 1) {
					// 只剩一个人的话，是不允许打电话啦的
					hideCallActions();
				}
			}
			updateTitle();
		}
		if (event.dissolved) {
			hideActions();
		}
		// A dissolved event finishes the screen only for single chats; groups stay open with their
		// actions hidden.
		if (event.dissolved && conversationType == 1) {
			finish();
		}
		if (event.backgroundChanged) {
			applyChatBackground();
		}
		if (event.nameChanged) {
			updateTitle();
		}
	}

	/**
	 * Any MessageVo posted on the bus is passed to conversation.refreshMessage, with no cid check
	 * here.
	 */
	public void onEventMainThread(MessageVo vo) {
		conversation.refreshMessage(vo);
	}

	/**
	 * Posts ScrollToLastRunnable 300 ms later on the main handler.
	 */
	final void scrollToBottomDelayed() {
		AppRuntime.getInstance().getMainHandler().postDelayed(new ScrollToLastRunnable(this), 300);
	}

	public void refreshAdapter() {
		messageAdapter.notifyDataSetChanged();
		scrollToBottomDelayed();
	}

	/**
	 * After the voice message at event.position is played, finds the first later incoming voice
	 * message. If that message is unread, records its index, scrolls if needed and refreshes. The
	 * loop stops at the first incoming voice message whether or not it is read. For example, with
	 * size 10 and position 4, indexes 5 to 9 are scanned.
	 */
	public void onEvent(AudioPositionEvent event) {
		unreadAudioPosition = -1;
		int size = messages.size();
		if (size - event.position > 1) {
			MessageVo outsideVO;
			for (int i = event.position + 1; i < size; i++) {
				outsideVO = messages.get(i);
				if (outsideVO.type == 3 && !outsideVO.sendId.equals(currentUserId)) {
					AudioMessageVo vo = (AudioMessageVo) outsideVO;
					if (vo.audio != null && !vo.audio.isRead()) {
						unreadAudioPosition = i;
						int pos = listView.getHeaderViewsCount() + i;
						// The row index includes list headers. With first visible 10 and 8 visible
						// rows, the scroll happens only when the row is past 15.
						if (pos > listView.getFirstVisiblePosition() + visibleRows - 3) {
							listView.postDelayed(new ScrollToPositionRunnable(this, pos), 200);
						}
						messageAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				case REQUEST_AT_MEMBER:
					// Rebuilds the input by dropping the last character of the current text and
					// appending each new member as @name plus two spaces, recording the start and
					// end indexes. Members already in atMembers are skipped. For example, text hi
					// @ and member Ann give hi @Ann with two trailing spaces, with startIndex 3
					// and endIndex 8. For select-all, only the @all text is appended, but the new
					// members are still added to atMembers.
					String tempText = inputText.getText().toString();
					boolean isAll = data.getBooleanExtra("isAll", false);
					ArrayList<GroupMemberVo> atUserId = data.getParcelableArrayListExtra("data");
					StringBuilder sb = new StringBuilder(tempText.substring(0, tempText.length() - 1));
					ArrayList<ItemInfo> itemInfos = new ArrayList<ItemInfo>();
					for (GroupMemberVo item : atUserId) {
						boolean isRepeat = false;
						ItemInfo info = new ItemInfo();
						info.userId = item.uid;
						info.displayText = "@" + item.name + " ";

						for (ItemInfo itemInfo : atMembers) {
							if (itemInfo.userId.equals(info.userId)) {
								isRepeat = true;
							}
						}
						if (!isRepeat) {
							itemInfos.add(info);
						}
					}
					if (isAll) {
						sb.append("@").append(getString(R.string.all_member2)).append(" ");
					} else {
						for (ItemInfo item : itemInfos) {
							item.startIndex = sb.length();
							sb.append(item.displayText).append(" ");
							item.endIndex = sb.length() - 1;
						}
					}
					atMembers.addAll(itemInfos);
					inputText.setText(sb.toString());
					inputText.setSelection(sb.length());
					break;
				case REQUEST_DISK:
					sendDisk(data.getStringExtra("content"), (DiskVo) data.getParcelableExtra("info"));
					break;
				case REQUEST_UMEETING:
					// The selected member ids are copied into a List of Long for UmeetingActivity.
					long[] uids = data.getLongArrayExtra("uids");
					List<Long> meetUids = new ArrayList<Long>();
					for(long uid : uids){
						meetUids.add(uid);
					}
					UmeetingActivity.startActivity(this,meetUids,0);
					break;
				case REQUEST_VOTE:
					sendVote(data.getStringExtra("content"), (VoteVo) data.getParcelableExtra("vote"));
					break;
				case REQUEST_CARD:
					sendCard(data.getStringExtra("content"), (CardVo) data.getParcelableExtra("card"));
					break;
				case REQUEST_BONUS:
					sendBonus((BonusVo) data.getParcelableExtra("bonusvoForIm"), data.getStringExtra("greeting"));
					break;
				case REQUEST_FORWARD:
					handleIntent(data);
					break;
				// 10001 carries picked file paths in bitmapUrls, 10002 reuses lastPicturePath set
				// by loadLastPicture, and 10000 uses the inherited imageUri. Each case ends in
				// sendPictureFiles or sendPendingPicture.
				case 10001:
					String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
					if(bitmapUrls != null && bitmapUrls.length > 0){
						sendPictureFiles(bitmapUrls);
					}
					break;
				case 10002:
					if(lastPicturePath != null){
						sendPictureFiles(new String[]{lastPicturePath});
					}
					break;
				case 10000:
					if(imageUri != null){
						sendPendingPicture();
					}
					break;
			}
		}
	}

	/**
	 * Creates one CountDownLatch count and one PictureVo slot per path. It then runs one
	 * PictureLoadRunnable holding both, plus one PictureDecodeRunnable per index, on
	 * BackgroundTaskRunner. An empty array gives a zero-count latch and no decode tasks.
	 */
	final void sendPictureFiles(String[] bitmapUrls) {
		int len = bitmapUrls.length;
		final PictureVo[] array = new PictureVo[len];
		final CountDownLatch latch = new CountDownLatch(len);
		BackgroundTaskRunner.execute(new PictureLoadRunnable(this, latch, array));
		for (int i = 0; i < len; i++) {
			BackgroundTaskRunner.execute(new PictureDecodeRunnable(this, bitmapUrls, i, array, latch));
		}
	}

	/**
	 * The camera Uri is cleared before sending, so a repeated 10000 result finds it null and sends
	 * nothing.
	 */
	private void sendPendingPicture() {
		PictureVo jpgVo = PictureLoader.compressUriDefault(this, imageUri);
		imageUri = null;
		sendPicture(jpgVo);
	}

	final void sendPicture(PictureVo jpgVo) {
		conversation.sendImageMsg(jpgVo, importantOn);
	}

	/**
	 * Collects the mention user ids from atMembers, or passes null when there are none, then
	 * clears the input. The send click in onClick clears atMembers itself.
	 */
	private void sendText(String text) {
		List<String> mentions = null;
		if(atMembers.size() > 0){
			mentions = new ArrayList<String>();
			for(ItemInfo info : atMembers){
				mentions.add(info.userId);
			}
		}
		conversation.sendTxtMsg(text, mentions, importantOn);
		inputText.setText("");
	}

	final void sendVoice(int voiceLength, String voicePath) {
		// A voiceLength below 1 is rejected with a toast instead of being sent.
		if (voiceLength < 1) {
			ToastUtils.showToast(this, R.string.record_too_short);
		} else {
			AudioVo audioVo = new AudioVo();
			audioVo.setDuration(voiceLength);
			audioVo.setPath(voicePath);
			conversation.sendVoiceMsg(audioVo, importantOn);
		}
	}

	final void sendSmile(String smileCode) {
		conversation.sendSmileMsg(smileCode, importantOn);
	}

	final void sendNewSmile(String content, String sourceUrl, String gifUrl) {
		SmileVo vo = new SmileVo(sourceUrl, gifUrl);
		conversation.sendNewSmileMsg(content, vo, importantOn);
	}

	private void sendDisk(String content, DiskVo disk) {
		conversation.sendDiskMsg(content, disk, importantOn);
	}

	private void sendVote(String content, VoteVo vote) {
		conversation.sendVoteMsg(content, vote, importantOn);
	}

	private void sendCard(String content, CardVo card) {
		conversation.sendCardMsg(content, card, importantOn);
	}

	/**
	 * Bonus messages are sent without the important flag.
	 */
	private void sendBonus(BonusVo bonus, String content) {
		conversation.sendBonusMsg(bonus, content);
	}

	@Override
	public void onBackPressed() {
		// With an input panel open, back only closes it. Otherwise the draft and important state
		// are saved before leaving.
		if (switchPanel != null && switchPanel.getVisibility() == View.VISIBLE) {
			closeKeyboardPanel();
		} else {
			saveDraftAndState();
			exitOrGoHome();
		}
	}

	private void exitOrGoHome() {
		// Screens opened with fromOutside simply finish. Otherwise MainActivity is started with
		// launch_type 5 and CLEAR_TOP.
		if (getIntent().getBooleanExtra("fromOutside", false)) {
			finish();
		} else {
			openMainActivity();
		}
	}

	/**
	 * Hides the title actions, the input bar, the mail banner and the keyboard. Used for system
	 * conversations, for missing or dissolved groups, and when the current user leaves.
	 */
	final void hideActions() {
		rightActionText.setVisibility(View.GONE);
		phoneButton.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.GONE);
		securityButton.setVisibility(View.GONE);
		mailLayout.setVisibility(View.GONE);
		hideKeyBoard();
	}

	/**
	 * Narrower than hideActions: hides only the phone button, the input bar and the keyboard, for
	 * a secure group down to one member.
	 */
	final void hideCallActions() {
		phoneButton.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.GONE);
		hideKeyBoard();
	}

	private void openMainActivity() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra("launch_type", 5);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
	}

	/**
	 * Needs the group record. The dialog is built once, so the owner or member wording is fixed on
	 * the first call.
	 */
	private void confirmQuitSecurityGroup() {
		GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
		if (group != null) {
			if (quitDialog == null) {
				quitDialog = new CommonDialog(this, new SecurityGroupQuitConfirmListener(this, group));
				if (group.createId.equals(currentUserId)) {
					quitDialog.setTitleAndDesc(getString(R.string.security_quit_owner), getString(R.string.security_quit_owner_desc));
				} else {
					quitDialog.setTitleAndDesc(getString(R.string.security_quit), getString(R.string.security_quit_desc));
				}
			}
			if (!quitDialog.isShowing()) {
				quitDialog.show();
			}
		}
	}

	final void destroyConversationGroup() {
		ServiceManager.getInstance().getConversationManager().destroyGroup(conversationId, new ExitCallback(this, this));
	}

	final void quitConversationGroup() {
		ServiceManager.getInstance().getConversationManager().quitGroup(conversationId, new FinishActivityCallback(this, this));
	}

	/**
	 * A non-empty trimmed draft is saved. An empty input overwrites a previously stored draft with
	 * an empty string, and nothing is written when neither has text. The important flag is always
	 * saved.
	 */
	private void saveDraftAndState() {
		String draft = inputText.getText().toString().trim();
		if (!TextUtils.isEmpty(draft)) {
			ServiceManager.getInstance().getConversationManager().saveDraft(conversationId, conversationType, chatName, draft);
		} else if (!TextUtils.isEmpty(conversation.getDraft())) {
			ServiceManager.getInstance().getConversationManager().saveDraft(conversationId, conversationType, chatName, "");
		}

		ServiceManager.getInstance().getConversationManager().saveState(conversationId, importantOn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown cancels the app's active task if there is one, leaves the conversation,
		// unregisters from EventBus and stops the picture timer. Groups then clear unread messages
		// up to latestMessage, and pending reads are reported last.
		if(AppRuntime.getInstance().getActiveTask() != null){
			AppRuntime.getInstance().getActiveTask().cancel();
		}
		ServiceManager.getInstance().getConversationManager().quit(conversationId);
		EventBus.getDefault().unregister(this);
		cancelPictureTimer();
		if(conversationType == 2 && latestMessage != null){
			ServiceManager.getInstance().getConversationManager().clearUnreadMessage(conversationId, latestMessage.messageId);
		}
		markMessagesRead();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				saveDraftAndState();
				exitOrGoHome();
				break;
			case R.id.chat_detail_right:
				if (secure) {
					confirmQuitSecurityGroup();
					MobclickAgent.onEvent(this, "securechatarea_exit");
				} else {
					if(conversation.getConversationType() == 1){
						SingleChatDetailActivity.start(this, conversationId, chatName);
					}else{
						GroupChatDetailActivity.launch(this, conversationId);
					}
				}
				break;
			case R.id.unread_select:
				MobclickAgent.onEvent(this, "messagereaddetail_click");
				DataClick.onEvent(115);
				unreadSelectView.setVisibility(View.GONE);
				// Jumps to the first unread row: 20 messages with 5 unread select row 15. An
				// out-of-range position leaves the list where it is.
				int position = messages.size() - unreadCount;
				if (position >= 0 && position < messages.size()) {
					listView.setSelection(position);
				}
				unreadCount = 0;
				break;
			case R.id.chat_detail_phone:
				// In secure chats the phone button opens the member list. Otherwise single chats
				// call the peer, and groups pick members for a meeting whose result returns
				// through REQUEST_UMEETING.
				if (secure) {
					ChatMemberActivity.start(this, Long.valueOf(conversationId), true);
				} else {
					MobclickAgent.onEvent(this, "conversationcallbutton_click");
					DataClick.onEvent(113);
					if(conversation.getConversationType() == 1){
						callUser(conversationId);
					}else{
						SelectMemberActivity.startForResult(this, conversationId, 2, REQUEST_UMEETING);
					}
				}
				break;
			case R.id.chat_refer:
				// Looks up referUser's organization. Only a nonzero org id with a non-empty name
				// shows progress and requests the install SMS, whose answer goes to
				// NamedStringCallback.
				long orgId = DatabaseManager.getInstance().getContactManager().queryOrgIdByUid(referUser.uid);
				if (orgId != 0) {
					String orgName = AccountManager.getInstance().getOrgNameByOid(orgId);
					if (!TextUtils.isEmpty(orgName)) {
						showProgressDialog();
						ServiceManager.getInstance().getContactManager().getInstallSms(orgName, new NamedStringCallback(this, this, orgName));
					}
				}
				break;
			case R.id.chat_detail_security:
				// An existing security group leads to the create dialog; without one, addMembers
				// runs directly.
				GroupVo group = ServiceManager.getInstance().getGroupManager().getSecurityGroup();
				if (group != null) {
					showSecurityCreateDialog(group);
				} else {
					addMembers();
				}

				MobclickAgent.onEvent(this, "chatarea_securechat");
				DataClick.onEvent(122);
				break;
			case R.id.chat_detail_yb:
				// Toggles important mode for later sends and repaints the input bar. The flag is
				// persisted on exit by saveDraftAndState.
				importantOn = !importantOn;
				MobclickAgent.onEvent(this, "importantmessagebutton_click");
				DataClick.onEvent(114);
				if (importantOn) {
					applyImportantStyle();
				} else {
					applyNormalStyle();
				}
				break;
			case R.id.chat_detail_send:
				String body = inputText.getText().toString().trim();
				if (!TextUtils.isEmpty(body)) {
					sendText(body);
				}
				// Mentions are cleared even when the trimmed text is empty and nothing is sent.
				atMembers.clear();
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the input panels other than the one with the given view id.
	 */
	final void showOnlyPanel(int panelId) {
		reserved();
		// Keeps the named panel and hides the other two of smile, voice and shortcut grid; hiding
		// the grid also hides the picture shortcut. An unknown id hides nothing but still scrolls.
		if (panelId == smileLayout.getId()) {
			resetVoiceButton();
			hideGridAndPicShortcut();
		} else if (panelId == audioView.getId()) {
			hideSmileLayout();
			hideGridAndPicShortcut();
		} else if (panelId == shortcutGrid.getId()) {
			hideSmileLayout();
			resetVoiceButton();
		}
		scrollToBottomDelayed();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The pressed view's tag holds its message. A share flag of 0 on an assistant or mail
		// message suppresses the whole menu.
		MessageVo vo = (MessageVo) v.getTag();
		// if is business message && unable to forward, we ignore
		if ((vo instanceof AssistantMessageVo) && ((AssistantMessageVo) vo).assistantVo.getIsShare() == 0) {
			return;
		}
		if ((vo instanceof MailMessageVo) && ((MailMessageVo) vo).mMailVo.getIsShare() == 0) {
			return;
		}
		// if in one minute
		long now = AccountManager.getInstance().getNowTime();
		long created = vo.sendTime;
		// Withdraw is offered only for the user's own messages with status 0 and a type other than
		// 13, sent less than 60000 ms before now. A message sent 45 s ago qualifies; one sent 61 s
		// ago does not.
		created = now - created;

		// MENU_WITHDRAW
		if (created > 0 && created < 60000) {
			if (vo.sendId.equals(currentUserId) && vo.status == 0 && vo.type != 13) {
				menu.add(0, MENU_WITHDRAW, 1, R.string.chat_back);
			}
		}

		if(!secure){
			// Copy appears only for type 1. Forward needs the message to be incoming or at status
			// 0 and excludes types 13 and 18. Secure chats get neither.
			if (vo.type == 1) {
				menu.add(0, MENU_COPY, 1, R.string.copy);
			}
			if ((vo.status == 0 || !vo.getSendId().equals(currentUserId)) && vo.type != 13 && vo.type != 18)
				menu.add(0, MENU_FORWARD, 1, R.string.forward);
		}

		// MENU_DELETE
		menu.add(0, MENU_DELETE, 1, R.string.delete);

		if (!secure) {
			// Outside secure chats, send-as-mail applies to type 1 and add-to-calendar to types 1
			// and 3.
			if(vo.type == 1){
				menu.add(0,MENU_MAIL_SHARE,1,R.string.operation_send_mail);
			}
			if( vo.type == 1 || vo.type == 3){
				menu.add(0,MENU_CALENDAR,1,R.string.to_calendar);
			}
		}

		contextMessage = vo;

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Acts on the message saved by onCreateContextMenu, since the menu item itself carries no
		// message.
		MessageVo vo = contextMessage;
		switch (item.getItemId()) {
			case MENU_COPY:
				SystemUtils.copyToClipboard(vo.content);
				ToastUtils.showToast(this, R.string.copy_success);
				MobclickAgent.onEvent(this, "chatbubble_longpress_copy");
				break;
			case MENU_FORWARD:
				ForwardMessageVo forwardVo = new ForwardMessageVo();
				int type = vo.type;
				// Each listed type copies its payload by casting to the matching message class.
				// Types 8 and 10 are both forwarded as type 10, and unlisted types forward only
				// the content.
				switch (vo.getType()) {
					case 3:
						forwardVo.setAudio(((AudioMessageVo) vo).audio);
						break;
					case 2:
						forwardVo.setPicture(((ImageMessageVo) vo).picture);
						break;
					case 5:
						forwardVo.setDisk(((DiskMessageVo) vo).disk);
						break;
					case 6:
						forwardVo.setVote(((VoteMessageVo) vo).voteVo);
						break;
					case 7:
						forwardVo.setCard(((CardMessageVo) vo).cardVo);
						break;
					case 8:
					case 10:
						type = 10;
						forwardVo.setAssistant(((AssistantMessageVo) vo).assistantVo);
						break;
					case 12:
						forwardVo.setSmile(((SmileMessageVo) vo).smileVo);
						break;
					case 16:
						forwardVo.setMailVo(((MailMessageVo) vo).mMailVo);
						break;
					case 17:
						forwardVo.setScheduleVo(((ScheduleMessageVo) vo).scheduleVo);
						break;
					default:
						break;
				}
				forwardVo.setContent(vo.content);
				forwardVo.setType(type);
				SelectChatActivity.launchWithSend(this, forwardVo, true);
				MobclickAgent.onEvent(this, "chatbubble_longpress_forwarding");
				break;
			case MENU_DELETE:
				conversation.deleteMessage(vo.messageId);
				MobclickAgent.onEvent(this, "chatbubble_longpress_delete");
				break;
			case MENU_WITHDRAW:
				conversation.revoke(vo.messageId, new NoopVoidCallback(this, this));
				MobclickAgent.onEvent(this, "chatbubble_longpress_withdraw");
				break;
			case MENU_CALENDAR:
				if(vo.getType() == 1){
					AddOrShowScheduleActivity2.startWithText(this, vo.getContent());
				}else if (vo.getType() == 3){
					// A type 3 message is an AudioMessageVo, so its duration goes to the schedule
					// screen along with the content.
					AddOrShowScheduleActivity2.startWithAudio(this, vo.getContent(), ((AudioMessageVo)vo).audio.getDuration());
				}
				break;
			case MENU_MAIL_SHARE:
				MailWriteActivity.startWithContent((Context) this, vo.content);
				break;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * A new dialog is built on each call. InstallSmsConfirmListener receives the user id for the
	 * confirm action.
	 */
	final void showActiveMessageDialog(String userId, String title) {
		activeMessageDialog = new CommonDialog(this, new InstallSmsConfirmListener(this, userId));
		activeMessageDialog.setTitleAndDesc(getString(R.string.active_message), title);
		activeMessageDialog.setConfirmText(getString(R.string.send));
		activeMessageDialog.show();
	}

	final void addMembers() {
		// In a single chat, creates a conversation with the peer behind a progress dialog, naming
		// it by joining the user's name and the peer's with &, for example A&B. In a group, opens
		// member selection with mode 3.
		if (conversationType == 1) {
			ArrayList<UserInfo> infos = new ArrayList<UserInfo>();
			UserInfo info = new UserInfo();
			info.setUserId(conversation.getCid());
			info.setUserName(conversation.getName());
			infos.add(info);
			showProgressDialog();
			String name = AccountManager.getInstance().getName() + "&" + conversation.getName();
			ServiceManager.getInstance().getConversationManager().createConversation(infos, name, true, new ShareResultCallback(this, this));
		} else {
			SelectMemberActivity.start(this, conversationId, conversation.getName(), 3);
		}
	}

	private void showSecurityCreateDialog(GroupVo vo) {
		// The dialog is rebuilt whenever it is not showing, so its text uses the current group's
		// name.
		if (securityCreateDialog == null || !securityCreateDialog.isShowing()) {
			securityCreateDialog = new CommonDialog(this, new GroupQuitConfirmListener(this, vo));
			securityCreateDialog.setTitleAndDesc("", getString(R.string.security_create_conversation, vo.name));
		}
		if (!securityCreateDialog.isShowing()) {
			securityCreateDialog.show();
		}
	}

	final void dissolveGroup(String conversationId) {
		showProgressDialog();
		ServiceManager.getInstance().getConversationManager().destroyGroup(conversationId, new ChatDetailVoidCallback(this, this));
	}


	Dialog callDialog;
	/**
	 * Looks the user up in contacts first and falls back to the friend list. Friends with a mobile
	 * number are dialled directly, and contacts get a ListDialog of call options. No record, or an
	 * empty mobile, shows a toast.
	 */
	private void callUser(String uid) {
		boolean isFriend = false;
		UserVo vo = DatabaseManager.getInstance().getContactManager().getUserByUid(Long.valueOf(uid));
		if (vo == null) {
			Friend friend = ServiceManager.getInstance().getFriendManager().getFriend(uid);
			if (friend != null) {
				isFriend = true;
				vo = new UserVo();
				vo.setFromFriend(friend);
			}
		}
		if (vo == null || TextUtils.isEmpty(vo.mobile)) {
			ToastUtils.showToast(this, R.string.call_no_phone);
		} else {
			if(isFriend){
				SystemUtils.dialPhone(this, vo.mobile);
			}else{
				String[] items = getResources().getStringArray(R.array.call_array);
				UserActionItemClickListener l = new UserActionItemClickListener(this, vo);
				callDialog = new ListDialog(this, items, l);
				if (!callDialog.isShowing()) {
					callDialog.show();
				}
			}
		}
	}

	/**
	 * Queries the newest image by DATE_TAKEN and offers it as a shortcut only if it was taken
	 * within ten minutes and differs from the path stored under picLastSave. Storing the path
	 * there stops the same photo being offered twice. The finally block closes the cursor on every
	 * path, including the early return.
	 */
	final void loadLastPicture() {
		long now = System.currentTimeMillis();
		String lastPicPath = PreferenceStore.getInstance().getString("picLastSave");
		Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN}, null, null, MediaStore.Images.Media.DATE_TAKEN + " desc");
		if (query != null) {
			try {
				if (query.moveToFirst()) {
					long time = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
					lastPicturePath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
					if ((now - time) > PICTURE_RECENT_WINDOW_MS || lastPicPath.equals(lastPicturePath)) {
						return;
					}
					picShortcutLayout.setVisibility(View.VISIBLE);
					picShortcutImage.setImageURI(Uri.parse("file://" + lastPicturePath));
					schedulePictureDismiss();
					PreferenceStore.getInstance().putString("picLastSave", lastPicturePath);
					picShortcutImage.setOnClickListener(new PicturePickClickListener(this));
				}
			} finally {
				query.close();
			}
		}
	}

	/**
	 * Creates a fresh named Timer and schedules RefreshTimerTask 10000 ms later on that timer's
	 * own thread. cancelPictureTimer stops both.
	 */
	private void schedulePictureDismiss() {
		dismissTimer = new Timer("PictureDismiss");
		dismissTask = new RefreshTimerTask(this);
		dismissTimer.schedule(dismissTask, 10000);
	}

	final void hidePicShortcut() {
		// Acts only while the shortcut is showing; otherwise the timer is left as it is.
		if (picShortcutLayout.getVisibility() == View.VISIBLE) {
			picShortcutLayout.setVisibility(View.GONE);
			cancelPictureTimer();
		}
	}

	/**
	 * Can run repeatedly, because the null checks skip references that are already cleared.
	 */
	private void cancelPictureTimer() {
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer = null;
		}
		if (dismissTask != null) {
			dismissTask.cancel();
			dismissTask = null;
		}
	}

	final void hideSmileLayout() {
		smileLayout.setVisibility(View.GONE);
	}

	final void hideGridAndPicShortcut() {
		shortcutGrid.setVisibility(View.GONE);
		hidePicShortcut();
	}

	/**
	 * Hides the voice recorder and resets the voice icon: red in important mode, white in secure
	 * mode, and the sub-main color otherwise.
	 */
	final void resetVoiceButton() {
		audioView.setVisibility(View.GONE);
		if (importantOn) {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_red_color));
		} else if (secure) {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_white_color));
		} else {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the recorder is visible, touches that reach the activity are also passed to it.
		if (audioView.getVisibility() == View.VISIBLE) {
			audioView.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	final void closeKeyboardPanel() {
		KPSwitchConflictUtil.hidePanelAndKeyboard(switchPanel);
	}

	private void reserved() {
	}

	final void updateVoiceIcon() {
		if (importantOn) {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_red_color));
		} else if (secure) {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_white_color));
		} else {
			voiceIcon.setText(R.string.icon_font_yuyin);
			voiceIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Releasing back with the panel open hides the panel and keyboard and consumes the event,
		// so onBackPressed does not run for that press.
		if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && switchPanel.getVisibility() == View.VISIBLE) {
			KPSwitchConflictUtil.hidePanelAndKeyboard(switchPanel);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
