package com.belrebex.qoffice.biz.note;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ScheduleRemovedEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.protocol.MobileUserInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.note.data.NoteUnreadType;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.widget.timepicker.TimePickerListener;
import com.belrebex.qoffice.widget.timepicker.TimePicker;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoteFromOthersDetailsActivity extends BaseActivity{
    private static final int REQUEST_SELECT_USERS = 1;

    private View backView;
    private TextView deleteView;
    private TextView acceptView;
    private TextView refuseView;
    TextView dispatchView;
    EditText replyEditText;
    Context activityContext;
    View dividerView;
    AvatarImageView headImage;

    TextView publisherNameView;
    TextView publisherTimeView;
    TextView noteContentView;
    TextView timeValueView;
    LinearLayout replyLayout;
    TimePicker timePicker;
    SwitchButton syncSwitch;
    Long currentUserId;
    long taskId;
    private INoteManager noteManager;
    StringBuilder textBuilder;
    private String replyText;
    private ArrayList<UserVo> selectedUsers;
    private Calendar calendar;
    boolean hasSchedule = false;
    boolean originalHasSchedule = false;
    NoteVo note = new NoteVo();
    String scheduleTime = "";
    String originalScheduleTime = "";
    private RelativeLayout attenderLayout;

    static void requestEventDetail(NoteFromOthersDetailsActivity activity, long taskId) {
        activity.loadEventDetail(taskId);
    }

    static void markNoteRead(NoteFromOthersDetailsActivity activity, NoteVo note) {
        activity.markRead(note);
    }

    static void updateActionsClickable(NoteFromOthersDetailsActivity activity, boolean cond) {
        activity.setActionsClickable(cond);
    }

    public static void start(Context context, long taskId) {
        Intent intent = new Intent(context, NoteFromOthersDetailsActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.uban.R.layout.activity_note_from_others_details);
        activityContext = this;
        noteManager = ServiceManager.getInstance().getNoteManager();
        currentUserId = Long.valueOf(AccountManager.getInstance().getUserId());
        initViews();
        initData();
        ServiceManager.getInstance().getConversationManager().clearUnreadSchedule(taskId);
    }

    private void initData() {
        textBuilder = new StringBuilder();
        selectedUsers = new ArrayList<UserVo>();
        transmitUsers = new ArrayList<MobileUserInfo>();
        taskId = getIntent().getLongExtra("taskId",0);
        note = noteManager.getNoteFromMDById(taskId);
        if (note != null) {
            if (note.type == 2 && note.noteState.equals("unread")) {
                note.noteState = "readed";
                noteManager.updateUnreadCountsByType(NoteUnreadType.UNREAD_NOTE, false, -1, false);
                ServiceManager.getInstance().getNoteManager().async_read(note.taskId, new LoadOthersNoteCallback(this, this));
            } else{
                bindNoteData();
                loadEventDetail(taskId);
            }
        } else {
            ServiceManager.getInstance().getNoteManager().async_getEventIntroById(taskId, new LoadNoteCallback(this, this));

        }
    }

    private void initViews() {
        backView = this.findViewById(R.id.back);
        dispatchView = (TextView) this.findViewById(R.id.dispatch);
        publisherNameView = (TextView) this.findViewById(R.id.publisher_name);
        publisherTimeView = (TextView) this.findViewById(R.id.publisher_time);
        noteContentView = (TextView) this.findViewById(R.id.note_content);
        timeValueView = (TextView) this.findViewById(R.id.time_value);
        replyEditText = (EditText) this.findViewById(R.id.replay_text);
        acceptView = (TextView) this.findViewById(R.id.accept_option);
        deleteView = (TextView) this.findViewById(R.id.delete_option);
        refuseView = (TextView) this.findViewById(R.id.refuse_option);
        dividerView = this.findViewById(R.id.divider4);
        replyLayout = (LinearLayout) this.findViewById(R.id.editTextLinearlayout);
        syncSwitch = (SwitchButton) this.findViewById(R.id.is_sync_to_mine);
        headImage = (AvatarImageView) this.findViewById(R.id.head_image);
        dateTimeLayout = (RelativeLayout) this.findViewById(R.id.date_time_layout);
        dateTimeLayout.setOnClickListener(clickListener);
        timePicker = (TimePicker) this.findViewById(R.id.time_picker);
        timePicker.setPickerListener(pickerListener);
        calendar = Calendar.getInstance();
        timePicker.setDate(calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        attenderLayout = (RelativeLayout) this.findViewById(R.id.look_attender_layout);
        syncDateLayout = (RelativeLayout) this.findViewById(R.id.sync_date_layout);
        recordView = (RecordProgressView) this.findViewById(R.id.record_view);
        loadingBar = (ProgressBar) this.findViewById(R.id.progressBar_for_loading);
        recordView.setDeleteViewVisible(false);
        replyEditText.addTextChangedListener(textWatcher);
        replyLayout.setOnClickListener(new ImportReceiptClickListener(this));
        noteContentView.setOnLongClickListener(new LongClickCopyListener(this));
        backView.setOnClickListener(this);
        dispatchView.setOnClickListener(this);
        attenderLayout.setOnClickListener(this);
        syncDateLayout.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        this.setActionsClickable(false);
        syncSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
    }

    void setActionsClickable(boolean cond) {
        acceptView.setClickable(cond);
        deleteView.setClickable(cond);
        refuseView.setClickable(cond);
        dispatchView.setClickable(cond);
    }

    void loadEventDetail(long taskId) {
        noteManager.async_getEventDetail(taskId, new DetailsLoadCallback(this, this));
    }

    void markRead(NoteVo note) {
        if (note.noteState != null && note.noteState.equals("unread")) {
            noteManager.async_read(note.taskId, new IgnoreCallback(this, getApplicationContext()));
        }
        if(note.hasNewReplay){
            noteManager.async_updateGmtReadReply(note.taskId, TimeFormatter.currentTimeString(), new NullCallback(this, getApplicationContext()));
        }
    }

    final void disableReplyIfClosed() {
        if (note.noteState != null && (note.noteState.equals("refused") || note.noteState.equals("confirmed")
                || note.noteState.equals("closed"))) {
            replyLayout.setOnClickListener(null);
            replyEditText.setEnabled(false);
            replyEditText.setFocusable(false);
        }
    }

    private void disableDispatch() {
        if ((note.noteState != null && note.noteState.equals("closed")) || note.attenderCounts >= 500) {
            dispatchView.setClickable(false);
            dispatchView.setTextColor(getResources().getColor(com.belrebex.uban.R.color.youban_title_cannot_release));
        }
    }

    final void bindNoteData() {
        if (note.publisherName != null) {
            publisherNameView.setText(note.publisherName);
            headImage.setAvatar(note.publisherName, String.valueOf(note.uid));
        }
        if (note.hasRecord != null && note.hasRecord) {
            recordView.setVisibility(View.VISIBLE);
        }
        if (note.releaseTime != null) {
            publisherTimeView.setText(TimeFormatter.extractMonthToMinute(note.releaseTime));
        }
        if (note.content != null) {
            noteContentView.setText(EmojiParser.parse(getApplicationContext(), note.content));
        } else {
            noteContentView.setText("");
        }
        if (note.scheduleTime != null) {
            timeValueView.setText(note.scheduleTime);
        }
        if (note.scheduleTime != null && !note.scheduleTime.equals("")) {
            syncSwitch.setChecked(true);
            hasSchedule = true;
            scheduleTime = note.scheduleTime;
        } else {
            syncSwitch.setChecked(false);
            hasSchedule = false;
        }
        originalHasSchedule = hasSchedule;
        String noteState = note.noteState;
        if (noteState != null) {
            if (noteState.equals("unread") || noteState.equals("readed")) {
                deleteView.setVisibility(View.GONE);
            } else if (noteState.equals("confirmed") || noteState.equals("refused") || noteState.equals("closed")) {
                deleteView.setVisibility(View.VISIBLE);
                acceptView.setVisibility(View.GONE);
                refuseView.setVisibility(View.GONE);
            }
            disableReplyIfClosed();
            disableDispatch();
        }
        String text = PreferenceStore.getInstance().getString(String.valueOf(note.taskId));
        if (!text.equals("")) {
            replyEditText.setText(text);
        }
        showRecord();
    }

    RelativeLayout dateTimeLayout;
    private RelativeLayout syncDateLayout;
    Dialog progressDialog;
    ProgressBar loadingBar;
    private TextWatcher textWatcher = new MaxLength30Watcher(this);
    private View.OnClickListener clickListener = new ShowPanelClickListener(this);

    RecordProgressView recordView;

    private void showRecord(){
        recordView.setRecordSource(note.recordNetUrl, note.recordLength);
    }

    private TimePickerListener pickerListener = new TimeSelectListener(this);
    private boolean isClosed(long sid){
        NoteVo note = noteManager.getNoteMap().get(sid);
        if(note!=null&&note.noteState!=null){
            if(note.noteState.equals("closed")){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.hideKeyBoard();
                this.finish();
                break;
            case R.id.dispatch://转发
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "receive_forward_click");
                DataClick.onEvent(217);
                this.hideKeyBoard();
                SelectPersonActivity.startWithCountResult(NoteFromOthersDetailsActivity.this, 8,
                        500-note.attenderCounts, selectedUsers, REQUEST_SELECT_USERS);
                break;

            case R.id.look_attender_layout:
                AttenderListActivity.start(v.getContext(), taskId);
                break;
            case R.id.accept_option: //确认接收
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "accept_click");
                DataClick.onEvent(215);
                if(isClosed(note.taskId)){
                    showToast(getString(R.string.youban_publisher_closed));
                    return;
                }
                showProgressDialog();
                sendReply(note.taskId);
                noteManager.async_confirm(note.taskId, new RefreshCallback(this, v.getContext()));
                break;
            case R.id.delete_option: //删除
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "ubandelete_click");
                DataClick.onEvent(219);
                showProgressDialog();
                ScheduleVo scheduleVo = DatabaseManager.getInstance().getScheduleManager().queryBySid(note.taskId);
                if(scheduleVo!=null) {
                    EventBus.getDefault().post(new ScheduleRemovedEvent(scheduleVo, 2));
                }
                noteManager.async_delByAttender(note.taskId, new FinishCallback(this, v.getContext()));
                break;
            case R.id.refuse_option: //拒绝接收
                com.umeng.analytics.MobclickAgent.onEvent(activityContext, "refuse_click");
                DataClick.onEvent(216);
                if(isClosed(note.taskId)){
                    showToast(getString(R.string.youban_publisher_closed));
                    return;
                }
                showProgressDialog();
                sendReply(note.taskId);
                noteManager.async_refuse(note.taskId, new ReloadCallback(this, v.getContext()));
                showProgressDialog();
                break;
        }
    }

    final void setReadOnly() {
        acceptView.setVisibility(View.GONE);
        deleteView.setVisibility(View.VISIBLE);
        refuseView.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        replyEditText.setFocusable(false);
        replyEditText.setEnabled(false);
        replyEditText.setTextColor(getResources().getColor(com.belrebex.uban.R.color.youban_title_cannot_release));
        replyLayout.setOnClickListener(null);
    }

    private void sendReply(long taskId) {
        if (replyEditText.getText() != null) {
            replyText = replyEditText.getText().toString().trim();
        } else {
            replyText = "";
        }
        if (!TextUtils.isEmpty(replyText)) {
            noteManager.async_replyToHost(taskId, replyText, new EmptyCallback(this, this));
        }
    }

    private ArrayList<MobileUserInfo> transmitUsers;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_USERS:
                if(resultCode == RESULT_OK) {
                    List<UserVo> userList = (List<UserVo>) data.getSerializableExtra("userList");
                    if(userList != null && userList.size() > 0) {
                        transmitUsers.clear();
                        for(UserVo user : userList) {
                            MobileUserInfo info = new MobileUserInfo();
                            info.setUid(user.uid);
                            info.setUsername(user.name);
                            info.setMobile(user.mobile);
                            transmitUsers.add(info);
                        }
                        if (scheduleTime != null && !scheduleTime.equals("") &&
                                DateUtils.parseMinute(scheduleTime) < System.currentTimeMillis()) {
                            showToast(getString(R.string.note_out_of_time));
                            return;
                        }
                        noteManager.async_retransmission(note.taskId, transmitUsers, new DispatchToastCallback(this, this));
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recordView.isShown() && recordView.getRecordPath() != null) {
            recordView.stopPlaying();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(replyEditText.getText()!=null&&note!=null) {
            PreferenceStore.getInstance().putString(String.valueOf(taskId), replyEditText.getText().toString());
        }
        if(originalHasSchedule != hasSchedule || !originalScheduleTime.equals(scheduleTime)) {
            if (note != null) {
                if (hasSchedule) {
                    noteManager.async_updateScheduleTimeByAtt(taskId, scheduleTime, false, new SilentCallback(this, getApplicationContext()));
                } else {
                    noteManager.async_updateScheduleTimeByAtt(taskId, "", false, new QuietCallback(this, getApplicationContext()));
                }
            }
        }
    }
}
