/*
 * Builds one important-event note and submits it: the user enters text with emoji, can attach a
 * voice recording, picks receivers, sets an alert time and turns SMS or phone alerts on or off.
 * Launch helpers put extras into the Intent, and initViews and loadReceivers read them back to
 * pre-fill content, audio and receivers. The selected receivers are held twice, as UserVo in
 * selectedUsers for the avatars and picker and as MobileUserInfo in selectedMembers for the
 * request. releaseStatus is recalculated by checkReleaseState after content, audio or receivers
 * change. Listener objects are built with this activity and attached to views in initViews.
 */
package com.belrebex.qoffice.biz.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.protocol.MobileUserInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.im.adapter.SmilePageAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.ImageDotView;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.inputbar.AudioView;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.widget.timepicker.TimePicker;
import com.belrebex.qoffice.widget.timepicker.TimePickerListener;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新建即时要事页面
 */
public class AddNewNoteActivity extends BaseActivity implements SmilePageAdapter.OnSmileClickListener {
	/**
	 * startWithUser and startWithUserAndContent use the literal keys "uid", "name", "phone" and
	 * "content" instead; "content" equals EXTRA_CONTENT, so both launch paths fill the editor the
	 * same way.
	 */
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_AUDIO_URL = "audioUrl";
	public static final String EXTRA_AUDIO_LENGTH = "audioLength";
	public static final String EXTRA_ATTENDER_LIST = "attenderList";

	/**
	 * Codes stored in note.alertType, which release derives from the two toggles: SMS only gives
	 * 1, phone only gives 2, and both give 3.
	 */
	public static final int ALERT_NONE = 0;
	public static final int ALERT_SMS = 1;
	public static final int ALERT_PHONE = 2;
	public static final int ALERT_SMS_AND_PHONE = 3;

	/**
	 * Passed to both receiver pickers and matched in onActivityResult; no other result is handled.
	 */
	private static final int REQUEST_SELECT_USERS = 1;

	private final String logTag = "AddNewNote";

	/**
	 * Used by refreshAvatars to sort selectedUsers in place before the first four receivers get
	 * avatar slots.
	 */
	public static Comparator<UserVo> PERSON_COMPARATOR = new UserNameComparator();

	// 用户选取的接受者
	private ArrayList<UserVo> selectedUsers = new ArrayList<UserVo>();
	/**
	 * Kept in step with selectedUsers by content, with one MobileUserInfo per UserVo copying uid,
	 * name and mobile. The order can differ, because refreshAvatars sorts only selectedUsers.
	 */
	private ArrayList<MobileUserInfo> selectedMembers = new ArrayList<MobileUserInfo>();

	private View backButton;
	TextView releaseButton;
	EditText contentEditText;
	private RelativeLayout secondLayout;
	private TextView choseMemberButton;

	private TextView smsButton;
	private TextView phoneButton;

	private TextView textCountView;
	/**
	 * Reused by updateTextCount to format the remaining-character count without making a new
	 * builder each time.
	 */
	private StringBuilder countBuilder;
	private RelativeLayout countLayout;
	LinearLayout tipsLayout;

	private FontIcon smileIcon, recordIcon;
	FontIcon keyboardIcon;
	private RelativeLayout smileLayout;
	private ViewPager smileViewPager;
	private ImageDotView smileDotView;
	private SmilePageAdapter smilePageAdapter;

	private AudioView audioView;
	private VoiceManager appUtil;

	RecordProgressView recordResultView;

	private View showMemberLayout;
	private TextView memberNameOne;
	private AvatarImageView memberAvatarOne;
	private TextView memberNameTwo;
	private AvatarImageView memberAvatarTwo;
	private TextView memberNameThree;
	private AvatarImageView memberAvatarThree;
	private TextView memberNameFour;
	private AvatarImageView memberAvatarFour;
	private TextView memberNameFive;
	private AvatarImageView memberAvatarFive;
	private TextView seeAllMemberView;

	TextView dividerThree;
	RelativeLayout alarmTimeLayout;
	TextView timeTextView;
	private SwitchButton alarmSwitch;

	TimePicker timePicker;
	private Calendar calendar;

	private INoteManager noteManager;

	/**
	 * Created during construction on the UI thread, so its postDelayed runnables run there;
	 * updateTextCount uses it to hide the over-limit tip later.
	 */
	private Handler handler = new Handler();

	// File name
	String filePath;

	/**
	 * While true, the note needs a chosen date (see checkReleaseState). When it is false, release
	 * clears note.scheduleTime before sending.
	 */
	boolean hasScheduleTime = true;

	/**
	 * Toggled by the SMS and phone buttons. onActivityResult can also turn smsAlert on; release
	 * reads both flags to set note.alertType.
	 */
	private boolean smsAlert = false;
	private boolean phoneAlert = false;

	private CommonDialog unfinishDialog;

	/**
	 * Built up over the screen's lifetime. Audio fields come from launch extras, and alertType is
	 * set last in release.
	 */
	NoteVo note = new NoteVo();

	int pendingAlertType;

	/**
	 * Handed to checkReleaseState for the OverLoad test, which triggers above 500.
	 */
	int textLength = 0;

	/**
	 * Declared in the order checkReleaseState tests the conditions, so an earlier reason hides a
	 * later one. For example, with no content and no receivers the status is NoContent.
	 */
	enum ReleaseStatus {
		NoContent, NoReceiver, NoDate, OverLoad, CanRelease
	}

	/**
	 * Starts as NoContent and is recalculated at the end of initViews.
	 */
	ReleaseStatus releaseStatus = ReleaseStatus.NoContent;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AddNewNoteActivity.class);
		context.startActivity(intent);
	}

	/**
	 * loadReceivers adds this user only when uid is not -1 and name is non-null; phone may be
	 * null.
	 */
	public static void startWithUser(Activity context, long uid, String name, String phone) {
		Intent intent = new Intent(context, AddNewNoteActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}

	public static void startWithUserAndContent(Activity context, long uid, String name, String phone, String content) {
		Intent intent = new Intent(context, AddNewNoteActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	/**
	 * The cast throws ClassCastException unless the list's runtime type implements Serializable,
	 * as ArrayList does.
	 */
	public static void startWithAttenders(Activity context, List<UserVo> attenders, String content) {
		Intent intent = new Intent(context, AddNewNoteActivity.class);
		intent.putExtra(EXTRA_ATTENDER_LIST, (Serializable) attenders);
		intent.putExtra(EXTRA_CONTENT, content);
		context.startActivity(intent);
	}

	/**
	 * The audio is shown only when fileUrl is non-empty; a missing length reads back as 0.
	 */
	public static void startWithAudio(Activity context, String content, String fileUrl, int length) {
		Intent intent = new Intent(context, AddNewNoteActivity.class);
		intent.putExtra(EXTRA_CONTENT, content);
		intent.putExtra(EXTRA_AUDIO_URL, fileUrl);
		intent.putExtra(EXTRA_AUDIO_LENGTH, length);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_note);

		// Services and initData are set up before initViews, so countBuilder and note.alertType
		// exist before listeners are attached and pre-filled text is set.
		noteManager = ServiceManager.getInstance().getNoteManager();
		appUtil = VoiceManager.getInstance();
		initData();

		initViews();
	}

	private void initData() {
		countBuilder = new StringBuilder();
		note.alertType = ALERT_NONE;
	}

	private void initViews() {
		Intent i = getIntent();
		backButton = findViewById(R.id.back);
		releaseButton = (TextView) findViewById(R.id.release);
		contentEditText = (EditText) findViewById(R.id.contentEdit);
		secondLayout = (RelativeLayout) findViewById(R.id.second_rela);
		choseMemberButton = (TextView) findViewById(R.id.jump_to_chose_member);

		smsButton = (TextView) findViewById(R.id.bymessage);
		phoneButton = (TextView) findViewById(R.id.telephone);

		textCountView = (TextView) findViewById(R.id.text_count);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		countLayout = (RelativeLayout) findViewById(R.id.numcountLayout);

		keyboardIcon = (FontIcon) findViewById(R.id.iv_input_key_board);
		smileIcon = (FontIcon) findViewById(R.id.iv_input_smile);
		recordIcon = (FontIcon) findViewById(R.id.iv_input_record);

		smileLayout = (RelativeLayout) findViewById(R.id.chat_smile_layout);
		smileViewPager = (ViewPager) findViewById(R.id.chat_smile_viewpage);
		smileDotView = (ImageDotView) findViewById(R.id.chat_smile_dot);
		// The dot indicator is tied to the pager now; the adapter is only created the first time
		// the emoji panel opens.
		smileDotView.setViewPager(smileViewPager);

		audioView = (AudioView) findViewById(R.id.record_view);
		audioView.setRecordCompleteListener(audioRecordListener);
		audioView.setAutoSend(false);

		recordResultView = (RecordProgressView) findViewById(R.id.record_result_view);
		recordResultView.setDeleteClickListener(recordDeleteListener);

		keyboardIcon.setOnClickListener(this);
		smileIcon.setOnClickListener(this);
		recordIcon.setOnClickListener(this);

		initAlarmViews();

		timePicker = (TimePicker) findViewById(R.id.time_picker);
		timePicker.setPickerListener(timePickerListener);

		// 初始化报警时间
		calendar = Calendar.getInstance();
		// The default alert time is now plus 30 minutes. Calendar handles rollover: 23:50 becomes
		// 00:20 on the next day, and that date is what the picker receives. The month is passed in
		// Calendar's zero-based form.
		calendar.add(Calendar.MINUTE, 30);
		timePicker.setYear(calendar.get(Calendar.YEAR));
		timePicker.setDate(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		timePicker.setCheckValid(true);

		dividerThree = (TextView) findViewById(R.id.divider_three);
		showMemberLayout = findViewById(R.id.rela_show_memeber);
		showMemberLayout.setOnClickListener(memberClickListener);
		// Avatar views must be found before loadReceivers, which clears and fills them.
		findAvatarViews();
		seeAllMemberView = (TextView) findViewById(R.id.note_see_all_member);

		secondLayout.setOnClickListener(secondLayoutClickListener);
		backButton.setOnClickListener(backClickListener);
		contentEditText.addTextChangedListener(contentTextWatcher);
		contentEditText.setOnClickListener(contentClickListener);
		choseMemberButton.setOnClickListener(choseMemberClickListener);

		releaseButton.setOnClickListener(releaseClickListener);
		smsButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);

		// Emoji codes in pre-filled text become spans. If the parser returns null the plain string
		// is used, and the cursor is moved to the end.
		if (!TextUtils.isEmpty(i.getStringExtra(EXTRA_CONTENT))) {
			String content = i.getStringExtra(EXTRA_CONTENT);
			Spannable span = EmojiParser.toSpannable(AddNewNoteActivity.this, content);
			if (span != null) {
				contentEditText.setText(span);
			} else {
				contentEditText.setText(content);
			}
			contentEditText.setSelection(contentEditText.getText().toString().length());
		}

		// Pre-attached audio counts as content, so the state is re-checked right away even when
		// there is no text.
		if (!TextUtils.isEmpty(i.getStringExtra(EXTRA_AUDIO_URL))) {
			note.recordNetUrl = i.getStringExtra(EXTRA_AUDIO_URL);
			note.recordLength = i.getIntExtra(EXTRA_AUDIO_LENGTH, 0);
			recordResultView.setVisibility(View.VISIBLE);
			recordResultView.setRecord(note.recordNetUrl, note.recordLength);
			checkReleaseState(textLength);
		}

		// alarmSwitch was found in initAlarmViews above; the listener is attached before the
		// switch is set on.
		alarmSwitch.setOnCheckedChangeListener(new SyncCheckedListener(AddNewNoteActivity.this));

		alarmSwitch.setChecked(true);

		// Receivers are loaded before the final checkReleaseState, so pre-selected users satisfy
		// the receiver check.
		loadReceivers();

		// 初始化发布和发送
		checkReleaseState(textLength);
	}

	/**
	 * Two extras can each add receivers, and both may apply. Each adds to both parallel lists,
	 * hides the add button and redraws avatars. The count label adds one for the current user, so
	 * two attenders show "3".
	 */
	private void loadReceivers() {
		long uid = getIntent().getLongExtra("uid", -1);
		String name = getIntent().getStringExtra("name");
		String phone = getIntent().getStringExtra("phone");
		if (uid != -1 && name != null) {
			UserVo vo = new UserVo();
			vo.uid = uid;
			vo.name = name;
			vo.mobile = phone;
			selectedUsers.add(vo);
			MobileUserInfo info = new MobileUserInfo();
			info.setUid(uid);
			info.setUsername(name);
			info.setMobile(phone);
			selectedMembers.add(info);

			choseMemberButton.setVisibility(View.GONE);
			showMemberLayout.setVisibility(View.VISIBLE);
			clearAvatars();
			refreshAvatars();
			seeAllMemberView.setText(String.valueOf(selectedUsers.size() + 1));
		}
		// An unchecked cast. If a single uid was also given, the avatars are cleared and redrawn
		// here over the combined list.
		List<UserVo> attenders = (List<UserVo>) getIntent().getSerializableExtra(EXTRA_ATTENDER_LIST);
		if (attenders != null) {
			selectedUsers.addAll(attenders);
			for (UserVo u : attenders) {
				MobileUserInfo info = new MobileUserInfo();
				info.setUid(u.uid);
				info.setUsername(u.name);
				info.setMobile(u.mobile);
				selectedMembers.add(info);
			}
			choseMemberButton.setVisibility(View.GONE);
			showMemberLayout.setVisibility(View.VISIBLE);
			clearAvatars();
			refreshAvatars();
			seeAllMemberView.setText(String.valueOf(selectedUsers.size() + 1));
		}
	}

	/**
	 * Must run before initViews uses alarmSwitch and timeTextView, which it assigns here.
	 */
	private void initAlarmViews() {
		alarmTimeLayout = (RelativeLayout) findViewById(R.id.rela_for_chose_alarm_time);
		alarmSwitch = (SwitchButton) findViewById(R.id.is_show_switch);
		timeTextView = (TextView) findViewById(R.id.time_text_value);
		alarmTimeLayout.setOnClickListener(alarmClickListener);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel, then an open recorder. Only after that does it
		// ask for confirmation when text that is not blank, a local recording or an audio URL
		// would be lost; otherwise it leaves.
		if (smileLayout.getVisibility() == View.VISIBLE) {
			smileIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
			smileLayout.setVisibility(View.GONE);
		} else if (audioView.isShown()) {
			recordIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
			audioView.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())
				|| !TextUtils.isEmpty(filePath)
				|| !TextUtils.isEmpty(note.recordNetUrl)) {
			showUnfinishDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 说点事情退出提示框
	 */
	final void showUnfinishDialog() {
		// A new dialog is built on every call and replaces the previous unfinishDialog reference.
		TextView tex = (TextView) LayoutInflater.from(AddNewNoteActivity.this).inflate(R.layout.dialog_text_view, null);
		tex.setText(getText(R.string.not_finish_content));
		unfinishDialog = new CommonDialog(AddNewNoteActivity.this, new ConfirmExitListener(AddNewNoteActivity.this));
		unfinishDialog.setContent(tex);
		unfinishDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Handles the two alert toggles and the three input-mode icons. Each input icon calls
		// resetInputPanels first, so at most one panel is open and only its icon is highlighted.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bymessage:
			// Each tap flips the flag and restyles the button. Analytics events are recorded only
			// when turning an alert on.
			if (smsAlert) {
				smsAlert = false;
				smsButton.setBackgroundResource(R.drawable.yb_rcxq_btn);
				smsButton.setTextColor(getResources().getColor(R.color.grey));
			} else {
				smsAlert = true;
				com.umeng.analytics.MobclickAgent.onEvent(this, "ubanremind_SMS_click");
				DataClick.onEvent(210);
				smsButton.setBackgroundResource(R.drawable.yb_rcxq_btn_red);
				smsButton.setTextColor(getResources().getColor(R.color.s_white_color));
			}
			break;
		case R.id.telephone:
			if (phoneAlert) {
				phoneAlert = false;
				phoneButton.setBackgroundResource(R.drawable.yb_rcxq_btn);
				phoneButton.setTextColor(getResources().getColor(R.color.grey));
			} else {
				com.umeng.analytics.MobclickAgent.onEvent(this, "ubanremind_phone_click");
				DataClick.onEvent(211);
				phoneAlert = true;
				phoneButton.setBackgroundResource(R.drawable.yb_rcxq_btn_red);
				phoneButton.setTextColor(getResources().getColor(R.color.s_white_color));
			}
			break;
		case R.id.iv_input_key_board:
			resetInputPanels();
			keyboardIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
			AppHelper.showKeyboard(this, contentEditText);
			break;
		case R.id.iv_input_smile:
			com.umeng.analytics.MobclickAgent.onEvent(this, "ubanemoticon_click");
			resetInputPanels();
			smileIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
			smileLayout.setVisibility(View.VISIBLE);
			// The emoji adapter is built once, on first open, and reused afterwards; the dot count
			// is set from its page count.
			if (smilePageAdapter == null) {
				smilePageAdapter = new SmilePageAdapter(v.getContext(), 4, 7, AddNewNoteActivity.this);
				smileDotView.setImageCount(smilePageAdapter.getCount());
				smileViewPager.setAdapter(smilePageAdapter);
			}
			break;
		case R.id.iv_input_record:
			com.umeng.analytics.MobclickAgent.onEvent(this, "ubanvoice_click");
			DataClick.onEvent(208);
			resetInputPanels();
			recordIcon.setTextColor(getResources().getColor(R.color.s_text_link_color));
			audioView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 选择发送时间的监听类
	 */
	private TimePickerListener timePickerListener = new NewNoteTimeSelectListener(AddNewNoteActivity.this);

	/**
	 * 录音结束的回调
	 */
	private AudioView.RecordCompleteListener audioRecordListener = new AudioRecordListener(AddNewNoteActivity.this);

	/**
	 * 删除录音的监听类
	 */
	private RecordProgressView.DeleteClickListener recordDeleteListener = new RecordClearListener(AddNewNoteActivity.this);

	/**
	 * 添加参与者头像的点击监听类
	 */
	private View.OnClickListener memberClickListener = new SubmitClickListener(AddNewNoteActivity.this);

	boolean isSending = false;
	/**
	 * Like the other listener fields, built during construction with a reference to this activity,
	 * before onCreate runs, and attached to views in initViews.
	 */
	private View.OnClickListener secondLayoutClickListener = new ToggleEditClickListener(AddNewNoteActivity.this);

	/**
	 * 重新编辑点击事件监听类
	 */
	private View.OnClickListener contentClickListener = new EditNoteClickListener(AddNewNoteActivity.this);

	/**
	 * 点击发布事件监听类
	 */
	private View.OnClickListener releaseClickListener = new SendNoteClickListener(AddNewNoteActivity.this);

	/**
	 * 点击添加参与者，按钮重新选择参与者的监听事件
	 */
	private View.OnClickListener choseMemberClickListener = new ResetClickListener(AddNewNoteActivity.this);

	/**
	 * 检查文本框输入字数的观察者
	 */
	private TextWatcher contentTextWatcher = new ContentChangeWatcher(AddNewNoteActivity.this);

	/**
	 * 重新选择报警时间类
	 */
	private View.OnClickListener alarmClickListener = new ShowViewClickListener(AddNewNoteActivity.this);

	/**
	 * 点击返回事件监听类
	 */
	private View.OnClickListener backClickListener = new BackClickListener(AddNewNoteActivity.this);

	/**
	 * 上传文件
	 */
	final void uploadFile() {
		// Uploads the local recording at filePath; the callback object gets this activity twice.
		ServiceManager.getInstance().getFileManager()
				.upload(filePath, new RecordUploadCallback(AddNewNoteActivity.this, this));
	}

	/**
	 * 真正发布要事提醒事件
	 */
	final void release() {
		// Closes the keyboard and panels before the asynchronous create request is sent.
		resetInputPanels();
		if (!hasScheduleTime) {
			note.scheduleTime = null;
		}
		// 如果发送短信和打电话都选择了
		if (phoneAlert && smsAlert) {
			note.alertType = ALERT_SMS_AND_PHONE;
		} else if (smsAlert) {
			note.alertType = ALERT_SMS;
		} else if (phoneAlert) {
			note.alertType = ALERT_PHONE;
		} else {
			note.alertType = ALERT_NONE;
		}
		// 开始上传到后台
		noteManager.async_createImportantEvent(note, selectedMembers, hasScheduleTime, new CreateNoteCallback(
				AddNewNoteActivity.this, this));
	}

	/**
	 * 点击发表按钮报错提醒语句
	 */
	final void showReleaseError() {
		// Maps the current status to a toast. CanRelease falls to default and shows nothing.
		switch (releaseStatus) {
		case NoContent:
			showToast(getString(R.string.note_no_content));
			break;
		case NoReceiver:
			showToast(getString(R.string.note_no_receiver));
			break;
		case NoDate:
			showToast(getString(R.string.note_no_date));
			break;
		case OverLoad:
			showToast(getString(R.string.note_too_much_text));
			break;
		default:
			break;
		}
	}

	// //////////////////////////SELECT USERS///////////////////////////
	/**
	 * 跳转到选择参与者页面
	 */
	final void chooseReceivers() {
		// A non-empty selection opens SelectReceiverActivity, and an empty one opens
		// SelectPersonActivity. Both get the current list and REQUEST_SELECT_USERS, so the answer
		// arrives in onActivityResult.
		if (selectedUsers.size() > 0) {
			SelectReceiverActivity.start(this, 8, 500, selectedUsers, REQUEST_SELECT_USERS, true);
		} else {
			SelectPersonActivity.startWithSelectedResult(this, 8, selectedUsers, REQUEST_SELECT_USERS,
					true);
		}
	}

	/**
	 * 重置输入面板
	 */
	final void resetInputPanels() {
		// Greys all three input icons, hides the soft keyboard and hides the emoji, recorder and
		// time picker panels.
		keyboardIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
		smileIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
		recordIcon.setTextColor(getResources().getColor(R.color.s_text_sub_main_color));
		AppHelper.hideKeyboard(this, contentEditText);
		smileLayout.setVisibility(View.GONE);
		audioView.setVisibility(View.GONE);
		timePicker.setVisibility(View.GONE);
	}

	/**
	 * 添加参与者结束回调函数,处理参与者列表
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_USERS: // 选择了成员
			// On RESULT_OK the returned list replaces the old selection rather than adding to it,
			// and both parallel lists are rebuilt. On any other result the selection stays, but
			// the state is still re-checked below.
			if (resultCode == RESULT_OK) {
				selectedUsers.clear();
				selectedMembers.clear();
				clearAvatars();
				List<UserVo> users = (List<UserVo>) data
						.getSerializableExtra("userList");
				if (users != null && users.size() > 0) {
					for (UserVo vo : users) {
						selectedUsers.add(vo);
						MobileUserInfo info = new MobileUserInfo();
						info.setUid(vo.uid);
						info.setUsername(vo.name);
						info.setMobile(vo.mobile);
						selectedMembers.add(info);
						// 如果选了个不使用Q应用户，就勾选上手机短信
						if (vo.uid <= 0 && !smsAlert) {
							smsAlert = true;
							smsButton.setBackgroundResource(R.drawable.yb_rcxq_btn_red);
							smsButton.setTextColor(getResources().getColor(R.color.s_white_color));
						}
					}
				}
				// An empty result brings back the add-receiver button. Otherwise avatars are
				// redrawn and the count again adds one for the current user.
				if (selectedUsers.size() == 0) {
					choseMemberButton.setVisibility(View.VISIBLE);
					showMemberLayout.setVisibility(View.GONE);
				} else {
					choseMemberButton.setVisibility(View.GONE);
					showMemberLayout.setVisibility(View.VISIBLE);
					refreshAvatars();
					seeAllMemberView.setText(String.valueOf(selectedUsers.size() + 1));
				}
			}
			checkReleaseState(textLength);
			break;

		default:
			break;
		}
	}

	private void clearAvatars() {
		// INVISIBLE keeps each slot's space in the row. Clearing all five stops a larger earlier
		// selection from leaving stale avatars behind.
		memberAvatarFive.setVisibility(View.INVISIBLE);
		memberNameFive.setText("");
		memberAvatarFour.setVisibility(View.INVISIBLE);
		memberNameFour.setText("");
		memberAvatarThree.setVisibility(View.INVISIBLE);
		memberNameThree.setText("");
		memberAvatarTwo.setVisibility(View.INVISIBLE);
		memberNameTwo.setText("");
		memberAvatarOne.setVisibility(View.INVISIBLE);
		memberNameOne.setText("");
	}

	private void findAvatarViews() {
		memberAvatarFive = (AvatarImageView) findViewById(R.id.vote_image_five);
		memberNameFive = (TextView) findViewById(R.id.vote_name_five);
		memberAvatarFour = (AvatarImageView) findViewById(R.id.vote_image_four);
		memberNameFour = (TextView) findViewById(R.id.vote_name_four);
		memberAvatarThree = (AvatarImageView) findViewById(R.id.vote_image_three);
		memberNameThree = (TextView) findViewById(R.id.vote_name_three);
		memberAvatarTwo = (AvatarImageView) findViewById(R.id.vote_image_two);
		memberNameTwo = (TextView) findViewById(R.id.vote_name_two);
		memberAvatarOne = (AvatarImageView) findViewById(R.id.vote_image_one);
		memberNameOne = (TextView) findViewById(R.id.vote_name_one);
	}

	private void refreshAvatars() {
		// The switch relies on fall-through: case n fills slots Five down to Two with sorted users
		// at index n-1 down to 0, then always the current account in slot One. For example, six
		// users cap at 4, so users 0 to 3 plus the account are shown and the other two appear only
		// in the count label.
		int total = selectedUsers.size();
		Collections.sort(selectedUsers, PERSON_COMPARATOR);
		switch (total > 4 ? 4 : total) {
		case 4:
			memberAvatarFive.setVisibility(View.VISIBLE);
			memberAvatarFive.setTextSize(10.0F);
			memberAvatarFive.setAvatar(selectedUsers.get(3).name, String.valueOf(selectedUsers.get(3).uid));
			memberNameFive.setText(StringUtils.truncateTo3(selectedUsers.get(3).name));
		case 3:
			memberAvatarFour.setVisibility(View.VISIBLE);
			memberAvatarFour.setTextSize(10.0F);
			memberAvatarFour.setAvatar(selectedUsers.get(2).name, String.valueOf(selectedUsers.get(2).uid));
			memberNameFour.setText(StringUtils.truncateTo3(selectedUsers.get(2).name));
		case 2:
			memberAvatarThree.setVisibility(View.VISIBLE);
			memberAvatarThree.setTextSize(10.0F);
			memberAvatarThree.setAvatar(selectedUsers.get(1).name, String.valueOf(selectedUsers.get(1).uid));
			memberNameThree.setText(StringUtils.truncateTo3(selectedUsers.get(1).name));
		case 1:
			memberAvatarTwo.setVisibility(View.VISIBLE);
			memberAvatarTwo.setTextSize(10.0F);
			memberAvatarTwo.setAvatar(selectedUsers.get(0).name, String.valueOf(selectedUsers.get(0).uid));
			memberNameTwo.setText(StringUtils.truncateTo3(selectedUsers.get(0).name));
		case 0:
			memberAvatarOne.setVisibility(View.VISIBLE);
			memberAvatarOne.setTextSize(10.0F);
			memberAvatarOne.setAvatar(AccountManager.getInstance().getName(),
					AccountManager.getInstance().getUserId());
			memberNameOne.setText(StringUtils.truncateTo3(AccountManager.getInstance().getName()));
		default:
			break;
		}
	}

	final void updateTextCount() {
		String str = contentEditText.getText().toString();
		// Above 500 characters a tip is shown and hidden 2000 ms later. Each call over the limit
		// posts another hide runnable.
		if (str.length() > 500) {
			tipsLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(new HideViewRunnable(this), 2000);
		}

		// The counter appears from 490 characters. It shows 500 minus the length, so 495
		// characters shows "5" and 503 shows "-3".
		if (str.length() < 490) {
			countLayout.setVisibility(View.GONE);
		} else {
			countLayout.setVisibility(View.VISIBLE);
		}

		countBuilder.replace(0, countBuilder.length(), String.valueOf(500 - str.length()));
		textCountView.setText(countBuilder.toString());
	}

	void checkReleaseState(int textCount) {
		// Content is any text that is not blank after trimming, a local recording path or an audio
		// URL. The date test compares the time label with the placeholder string and applies only
		// while hasScheduleTime is true. OverLoad needs more than 500, so exactly 500 passes.
		if (contentEditText.getText().toString().trim().equals("") && TextUtils.isEmpty(filePath)
				&& TextUtils.isEmpty(note.recordNetUrl)) {
			releaseStatus = ReleaseStatus.NoContent;
		} else if (selectedUsers.size() <= 0) {
			releaseStatus = ReleaseStatus.NoReceiver;
		} else if ((timeTextView.getText().equals(getString(R.string.please_select_date)))
				&& hasScheduleTime) {
			releaseStatus = ReleaseStatus.NoDate;
		} else if (textCount > 500) {
			releaseStatus = ReleaseStatus.OverLoad;
		} else {
			releaseStatus = ReleaseStatus.CanRelease;
		}
	}

	private void insertText(String text, EditText mEditText) {
		if (mEditText == null || TextUtils.isEmpty(text)) {
			return;
		}
		String oldMessage = mEditText.getText().toString();
		// The limit uses the whole current length plus the insert, even when a selection will be
		// replaced. For example, 1020 existing characters plus a 5-character emoji is rejected.
		if (oldMessage.length() + text.length() > 1024) {
			return;
		}
		int start = mEditText.getSelectionStart();
		int end = mEditText.getSelectionEnd();
		int index = text.length();
		// Replaces the selected range, or inserts at the cursor when start equals end. The whole
		// message is then re-parsed so all emoji codes become spans again.
		oldMessage = oldMessage.substring(0, start) + text + oldMessage.substring(end);
		Spannable span = EmojiParser.toSpannable(AddNewNoteActivity.this, oldMessage);
		if (span != null) {
			mEditText.setText(span);
		} else {
			mEditText.setText(oldMessage);
		}
		// Puts the cursor just after the inserted text, for example at 13 after an 8-character
		// code inserted at 5.
		mEditText.setSelection(start + index);
		updateTextCount();
	}

	@Override
	public void onSmileClicked(String text) {
		// Emoji go through insertText, so they follow the same 1024 limit and cursor handling.
		insertText(text, contentEditText);
	}

	@Override
	public void onDeleteClicked() {
		// Sends only a key-down DEL event, which the EditText handles like one backspace,
		// including over emoji spans.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		contentEditText.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面暂停时，如果有录音就重置录音视图
		if (recordResultView.isShown() && recordResultView.getRecordPath() != null) {
			recordResultView.reset();
		}
	}
}
