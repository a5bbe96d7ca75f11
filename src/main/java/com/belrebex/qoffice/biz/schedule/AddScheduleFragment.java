/*
 * Screen for creating or editing one schedule entry, held in a ScheduleVo. A factory method stores
 * the schedule and a mode (new or edit) in the arguments. onCreate reads them back, and
 * onCreateView binds the views, fills them from the schedule for that mode and then attaches
 * listener objects built with this fragment. Saving copies the form state back into the same
 * schedule object, uploads a local recording first when there is one, and then submits through
 * ScheduleTaskHelper. Leaving the screen asks for confirmation whenever the save button is
 * enabled.
 */
package com.belrebex.qoffice.biz.schedule;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.CustomScrollView;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.SelectionController;
import com.belrebex.qoffice.widget.SmileEditText;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.inputbar.InputBar;
import com.belrebex.qoffice.widget.timepicker.TimePicker;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AddScheduleFragment extends BaseFragment {
    /**
     * The mode key below and this one are shared by all three factories; the chat flag is stored
     * under the literal key "addChat" and is written only by newInstanceFromChat.
     */
    public static final String EXTRA_SCHEDULE = "extraSchedule";
    public static final String EXTRA_SCHEDULE_TYPE = "extraScheduleType";
    /**
     * The mode decides which populate method setupViews runs and which analytics event the save
     * button sends. A missing argument yields -1, and then neither populate method runs.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_EDIT = 2;

    /**
     * Text longer than this disables saving, and the remaining-character hint appears from ten
     * characters below it, at 190.
     */
    private static final int MAX_CONTENT_LENGTH = 200;
    private static final float HALF_ALPHA = 0.5f;
    private static final float FULL_ALPHA = 1.0f;

    /**
     * Created in onCreate and used only by submitSchedule, which sets a fresh listener on it
     * before each request.
     */
    private ScheduleTaskHelper presenter;
    /**
     * Filled from a resource array in onCreateView before setupViews runs; buildNotifyOptions
     * reads its first one to five entries, so the array needs at least five.
     */
    private String[] alertTimeOptions;
    private ArrayList<String> notifyTimeOptions;
    private int scheduleType;

    /**
     * The schedule is edited in place: the populate methods, saveSchedule and the upload path all
     * read and write this one object.
     */
    ScheduleVo schedule;
    /**
     * Read from the "addChat" argument; the two factories that do not set that key leave it false.
     */
    boolean fromChat;

    @Bind(R.id.tv_schedule_title)
    TextView mBarTitleTv;
    @Bind(R.id.btnRight)
    TextView mBarRightTv;
    @Bind(R.id.et_schedule_content)
    SmileEditText mScheduleContentEt;
    @Bind(R.id.record_item_view)
    RecordProgressView mRecordView;
    @Bind(R.id.umail_title)
    TextView mMailTitleTv;
    @Bind(R.id.tv_schedule_hint)
    TextView mTextLengthHintTv;
    @Bind(R.id.ll_hint)
    LinearLayout mTextLengthHintLayout;
    @Bind(R.id.tv_schedule_time_selector)
    TextView mDateTv;
    @Bind(R.id.tv_schedule_time_selector_hours)
    TextView mTimeTv;
    @Bind(R.id.tv_schedule_notify_time)
    TextView mNotifyTimeTv;
    @Bind(R.id.alert_type_controller)
    SelectionController mNotifyWaySelector;
    @Bind(R.id.rb_priority_normal)
    RadioButton mNormalLevelRb;
    @Bind(R.id.rb_priority_advanced)
    RadioButton mAdvancedLevelRb;
    @Bind(R.id.schedule_scroll)
    CustomScrollView mScrollView;

    @Bind(R.id.time_picker)
    TimePicker mScheduleTimeDialog;
    @Bind(R.id.schedule_input_bar)
    InputBar mInputBar;
    @Bind(R.id.choose_Type)
    ChooseType mNotifyTimeDialog;
    @Bind(R.id.umail_container)
    LinearLayout mMailLayout;

    /**
     * Opens in new mode like newInstance, but also records the chat flag.
     */
    public static AddScheduleFragment newInstanceFromChat(ScheduleVo vo, boolean chat) {
        AddScheduleFragment fragment = new AddScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SCHEDULE, vo);
        bundle.putBoolean("addChat", chat);
        bundle.putInt(EXTRA_SCHEDULE_TYPE, AddScheduleFragment.TYPE_NEW);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AddScheduleFragment newInstance(ScheduleVo scheduleVo) {
        AddScheduleFragment fragment = new AddScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SCHEDULE, scheduleVo);
        bundle.putInt(EXTRA_SCHEDULE_TYPE, AddScheduleFragment.TYPE_NEW);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that selects edit mode, so the existing alert time and the edit labels are
     * used.
     */
    public static AddScheduleFragment newEditInstance(ScheduleVo scheduleVo) {
        AddScheduleFragment fragment = new AddScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SCHEDULE, scheduleVo);
        bundle.putInt(EXTRA_SCHEDULE_TYPE, AddScheduleFragment.TYPE_EDIT);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        Bundle arguments = getArguments();
        schedule = arguments.getParcelable(EXTRA_SCHEDULE);
        fromChat = arguments.getBoolean("addChat");
        scheduleType = arguments.getInt(EXTRA_SCHEDULE_TYPE, -1);
        presenter = new ScheduleTaskHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_schedule, container, false);
        // Binding has to come before setupViews and setupListeners, because both dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        // Loaded before setupViews because setupViews calls updateNotifyOptions, which indexes
        // into this array.
        alertTimeOptions = getResources().getStringArray(R.array.alert_time);
        setupViews();
        setupListeners();
        return view;
    }

    /**
     * Populating comes first, so that the save button and the alert-time choices are computed from
     * the schedule's content, recording and time.
     */
    private void setupViews() {
        if (scheduleType == TYPE_NEW) {
            populateNewMode();
        } else if (scheduleType == TYPE_EDIT) {
            populateEditMode();
        }
        mInputBar.setInputEditText(mScheduleContentEt);
        updateSaveButton();
        updateNotifyOptions();
    }

    /**
     * Fills the form from an existing schedule, keeping its stored alert time; alert codes 0 and 2
     * to 5 map to labels, and any other code leaves the label as the layout sets it.
     */
    private void populateEditMode() {
        mBarTitleTv.setText(getString(R.string.schedule_detail_title));
        mBarRightTv.setText(getResources().getString(R.string.schedule_detail_save));

        if (!TextUtils.isEmpty(schedule.content)) {
            mScheduleContentEt.setText(EmojiParser.parse(getActivity(), schedule.content));
            mScheduleContentEt.setSelection(schedule.content.length());
        }

        if (!TextUtils.isEmpty(schedule.mediaNetUrl)) {
            mRecordView.setRecord(schedule.mediaNetUrl, schedule.mediaLength);
            mRecordView.setVisibility(View.VISIBLE);
        }

        // A linked mail replaces the content with a fixed prefix followed by the subject, or the
        // no-subject text when the subject is empty, overwriting any content shown just above.
        if (schedule.mailInfo != null) {
            if (!TextUtils.isEmpty(schedule.mailInfo.subject)) {
                mMailTitleTv.setText(schedule.mailInfo.subject);
                schedule.content = getString(R.string.please_detail) + schedule.mailInfo.subject;
            } else {
                mMailTitleTv.setText(getString(R.string.general_no_subject));
                schedule.content = getString(R.string.please_detail)
                        + getString(R.string.general_no_subject);
            }
            mScheduleContentEt.setText(schedule.content);
            mScheduleContentEt.setSelection(schedule.content.length());
            mMailLayout.setVisibility(View.VISIBLE);
        }

        // Only a positive time is shown; the helper's result is used as date in slot 0 and time of
        // day in slot 1, and a null result leaves both labels unchanged.
        if (schedule.scheduleTime > 0) {
            String[] time = DateUtils.splitDateAndPeriod(schedule.scheduleTime);
            if (time != null) {
                mDateTv.setText(time[0]);
                mTimeTv.setText(time[1]);
            }
        }

        switch (schedule.alertTime) {
            case 0:
                mNotifyTimeTv.setText(R.string.schedule_not_notify);
                break;
            case 5:
                mNotifyTimeTv.setText(R.string.schedule_notify_on_time);
                break;
            case 2:
                mNotifyTimeTv.setText(R.string.schedule_notify_before_30min);
                break;
            case 3:
                mNotifyTimeTv.setText(R.string.schedule_notify_before_60min);
                break;
            case 4:
                mNotifyTimeTv.setText(R.string.schedule_notify_before_1day);
                break;
        }

        mNotifyWaySelector.setCurrentSelectedItem(schedule.alertType);

        // Priority 1 checks the advanced button; every other value, 0 included, checks normal.
        if (schedule.priority == 1) {
            mAdvancedLevelRb.setChecked(true);
        } else {
            mNormalLevelRb.setChecked(true);
        }
    }

    /**
     * Follows the same steps as edit mode, except that the alert time is chosen here rather than
     * kept: code 0 (no reminder) when the scheduled time is already past, otherwise code 5 (remind
     * on time), with the label set to match.
     */
    private void populateNewMode() {
        mBarTitleTv.setText(getString(R.string.schedule_new_title));
        mBarRightTv.setText(getResources().getString(R.string.schedule_new_finish));

        if (!TextUtils.isEmpty(schedule.content)) {
            mScheduleContentEt.setText(EmojiParser.parse(getActivity(), schedule.content));
            mScheduleContentEt.setSelection(schedule.content.length());
        }

        if (!TextUtils.isEmpty(schedule.mediaNetUrl)) {
            mRecordView.setRecord(schedule.mediaNetUrl, schedule.mediaLength);
            mRecordView.setVisibility(View.VISIBLE);
        }

        if (schedule.mailInfo != null) {
            if (!TextUtils.isEmpty(schedule.mailInfo.subject)) {
                mMailTitleTv.setText(schedule.mailInfo.subject);
                schedule.content = getString(R.string.please_detail) + schedule.mailInfo.subject;
            } else {
                mMailTitleTv.setText(getString(R.string.general_no_subject));
                schedule.content = getString(R.string.please_detail)
                        + getString(R.string.general_no_subject);
            }
            mScheduleContentEt.setText(schedule.content);
            mScheduleContentEt.setSelection(schedule.content.length());
            mMailLayout.setVisibility(View.VISIBLE);
        }

        if (schedule.scheduleTime > 0) {
            String[] time = DateUtils.splitDateAndPeriod(schedule.scheduleTime);
            if (time != null) {
                mDateTv.setText(time[0]);
                mTimeTv.setText(time[1]);
            }
        }

        if (DateUtils.isPast(schedule.scheduleTime)) {
            schedule.alertTime = 0;
            mNotifyTimeTv.setText(R.string.schedule_not_notify);
        } else {
            schedule.alertTime = 5;
            mNotifyTimeTv.setText(R.string.schedule_notify_on_time);
        }

        mNotifyWaySelector.setCurrentSelectedItem(schedule.alertType);

        if (schedule.priority == 1) {
            mAdvancedLevelRb.setChecked(true);
        } else {
            mNormalLevelRb.setChecked(true);
        }
    }

    /**
     * The time picker starts at the schedule's current time, and a text watcher on the reminder
     * label lets changes to that label be observed after any choice.
     */
    private void setupListeners() {
        mScrollView.setOnScrollListener(new AddScheduleScrollListener(this));
        mScheduleContentEt.addTextChangedListener(new ContentTextWatcher(this));
        mRecordView.setDeleteClickListener(new AddScheduleRecordListener(this));

        mScheduleTimeDialog.setTime(schedule.scheduleTime);
        mScheduleTimeDialog.setPickerListener(new AddScheduleTimeSelectListener(this));

        mNotifyTimeDialog.setTitle(getString(R.string.schedule_new_alert_time));
        mNotifyTimeDialog.setPickerListener(new AddScheduleNotifyListener(this));
        mNotifyTimeTv.addTextChangedListener(new NotifyTextWatcher(this));

        mInputBar.setInputEditText(mScheduleContentEt);
        mInputBar.setSmileBar(new AddScheduleEmoticonListener(this));
        mInputBar.setRecordCompleteListener(new AddScheduleAudioListener(this));
    }

    @SuppressWarnings("deprecation")
    final void updateNotifyEnabled() {
        if (mNotifyTimeTv.getText().toString().equals(getString(R.string.schedule_not_notify))) {
            mNotifyWaySelector.setClickable(false);
            mNotifyWaySelector.setAlpha(HALF_ALPHA);
            mNotifyTimeTv.setAlpha(HALF_ALPHA);
        } else {
            mNotifyWaySelector.setClickable(true);
            mNotifyWaySelector.setAlpha(FULL_ALPHA);
            mNotifyTimeTv.setAlpha(FULL_ALPHA);
        }
    }

    /**
     * The editor may grow to 6 lines unless a recording is shown and the text already has more
     * than 5 lines, in which case it is capped at 5. For example, 7 lines with a recording gives
     * 5, and 7 lines without one gives 6.
     */
    final void updateContentMaxLines() {
        if (mScheduleContentEt.getLineCount() <= 5 || !mRecordView.isShown()) {
            mScheduleContentEt.setMaxLines(6);
        } else {
            mScheduleContentEt.setMaxLines(5);
        }
    }

    /**
     * With the limit at 200, a 195-character text shows 5 and a 205-character text shows -5.
     * INVISIBLE rather than GONE keeps the hint's space, so the layout does not jump.
     */
    final void updateTextLengthHint() {
        Editable text = mScheduleContentEt.getText();
        if (text.length() >= MAX_CONTENT_LENGTH - 10) {
            mTextLengthHintLayout.setVisibility(View.VISIBLE);
            mTextLengthHintTv.setText((MAX_CONTENT_LENGTH - text.length()) + "");
        } else {
            mTextLengthHintLayout.setVisibility(View.INVISIBLE);
        }
    }

    // Offer only the alert times that still lie before the scheduled time.
    final void updateNotifyOptions() {
        long deltaMillis = schedule.scheduleTime - System.currentTimeMillis();
        if (deltaMillis > TimeUnit.MINUTES.toMillis(1440L)) {
            notifyTimeOptions = buildNotifyOptions(5);
        } else if (deltaMillis > TimeUnit.MINUTES.toMillis(60L)) {
            notifyTimeOptions = buildNotifyOptions(4);
        } else if (deltaMillis > TimeUnit.MINUTES.toMillis(30L)) {
            notifyTimeOptions = buildNotifyOptions(3);
        } else if (deltaMillis > TimeUnit.MINUTES.toMillis(0)) {
            notifyTimeOptions = buildNotifyOptions(2);
        } else {
            notifyTimeOptions = buildNotifyOptions(1);
        }
        mNotifyTimeDialog.setData(notifyTimeOptions);
    }

    /**
     * Clamps the count to the range 1 to 5 and returns the first that many entries of the resource
     * array, in array order.
     */
    private ArrayList<String> buildNotifyOptions(int maxCount) {
        if (maxCount < 1) {
            maxCount = 1;
        }
        if (maxCount > 5) {
            maxCount = 5;
        }
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            options.add(alertTimeOptions[i]);
        }
        return options;
    }

    /**
     * Saving is allowed for 1 to 200 characters of text, or for empty text when a recording is
     * visible; anything over 200 always disables it, dimmed to 0.4 alpha. isFinished reads the
     * resulting clickable state to decide whether to ask before leaving.
     */
    final void updateSaveButton() {
        Editable text = mScheduleContentEt.getText();
        if ((text.length() > 0 && text.length() <= MAX_CONTENT_LENGTH)) {
            mBarRightTv.setClickable(true);
            mBarRightTv.setAlpha(FULL_ALPHA);
        } else if (mRecordView.getVisibility() == View.VISIBLE
                && text.length() <= MAX_CONTENT_LENGTH) {
            mBarRightTv.setClickable(true);
            mBarRightTv.setAlpha(FULL_ALPHA);
        } else {
            mBarRightTv.setClickable(false);
            mBarRightTv.setAlpha(0.4f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRecordView.isShown()) {
            mRecordView.stopPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btnRight, R.id.btnBack, R.id.et_schedule_content, R.id.rl_input_container, R.id
            .rl_alert_time_container, R.id.tv_schedule_notify_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the analytics event that matches the mode, hides the keyboard and then saves;
            // saving runs even though the button can be dimmed, because a click on a non-clickable
            // view is not delivered in the first place.
            case R.id.btnRight:
                if (scheduleType == TYPE_NEW) {
                    MobclickAgent.onEvent(getActivity(), "newschedule_confirm_click");
                    DataClick.onEvent(238);
                } else {
                    MobclickAgent.onEvent(getActivity(), "schedule_edit_save_click");
                }
                hideKeyBoard();
                saveSchedule();
                break;
            case R.id.btnBack:
                isFinished();
                break;
            case R.id.rl_input_container:
            case R.id.et_schedule_content:
                mInputBar.setVisible(true);
                if (mScheduleTimeDialog.isShown()) {
                    mScheduleTimeDialog.setVisibility(View.GONE);
                }
                if (mNotifyTimeDialog.isShown()) {
                    mNotifyTimeDialog.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_alert_time_container:
                mScheduleTimeDialog.setVisibility(View.VISIBLE);
                if (mInputBar.isShown()) {
                    mInputBar.setVisible(false);
                }
                if (mNotifyTimeDialog.isShown()) {
                    mNotifyTimeDialog.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_schedule_notify_layout:
                mNotifyTimeDialog.setVisibility(View.VISIBLE);
                if (mInputBar.isShown()) {
                    mInputBar.setVisible(false);
                }
                if (mScheduleTimeDialog.isShown()) {
                    mScheduleTimeDialog.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean isFinished() {
        if (mBarRightTv.isClickable()) {
            showDiscardDialog();
        } else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * The dialog carries only a title, a width and the confirm text; what happens on confirm is
     * left to the listener passed in.
     */
    private void showDiscardDialog() {
        CommonDialog dialog =
                new CommonDialog(getActivity(), new AddScheduleConfirmListener(this));
        dialog.setTitle(getString(R.string.dialog_cancel_title));
        dialog.setWidth(getResources().getDimensionPixelOffset(R.dimen.dialog_cancel_width));
        dialog.setConfirmText(getString(R.string.dialog_give_up));
        dialog.show();
    }

    /**
     * Fills the schedule with the account's user id, parsed as a long, and its name, a fixed type
     * value of 2, the editor's current text, the reminder way, the priority and a creation
     * timestamp, then either uploads or submits.
     */
    private void saveSchedule() {
        schedule.uid = Long.parseLong(AccountManager.getInstance().getUserId());
        schedule.hostName = AccountManager.getInstance().getName();
        schedule.type = 2;

        // Taking the text from the editor replaces whatever content the populate methods set,
        // including a mail prefix the user has edited.
        schedule.content = mScheduleContentEt.getText().toString();

        // Reminder ways 0 to 2 each send their own analytics events; any other value sends none
        // but is still stored just below.
        switch (mNotifyWaySelector.getCurrentSelectedItem()) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "scheduleremind_app_click");
                DataClick.onEvent(233);
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "scheduleremind_SMS_click");
                DataClick.onEvent(234);
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "scheduleremind_phone_click");
                DataClick.onEvent(235);
                break;
        }
        schedule.alertType = mNotifyWaySelector.getCurrentSelectedItem();

        // When neither radio button is checked, the schedule's existing priority is kept.
        if (mNormalLevelRb.isChecked()) {
            schedule.priority = 0;
            MobclickAgent.onEvent(getActivity(), "schedule_common_click");
            DataClick.onEvent(236);
        } else if (mAdvancedLevelRb.isChecked()) {
            schedule.priority = 1;
            MobclickAgent.onEvent(getActivity(), "schedule_prior_click");
            DataClick.onEvent(237);
        }

        schedule.createTime = DateUtils.formatDateTimeMillis(System.currentTimeMillis());

        // A local recording is uploaded first; submission continues from the upload callback.
        if (!TextUtils.isEmpty(schedule.mediaNetUrl) && !schedule.mediaNetUrl.startsWith("http")) {
            ServiceManager.getInstance().getFileManager().upload(schedule.mediaNetUrl,
                    new AddScheduleMediaUploadCallback(this, getActivity()));
        } else {
            submitSchedule();
        }
    }

    /**
     * The listener is set before each request, so that the helper reports back to this fragment
     * for the current submission.
     */
    public void submitSchedule() {
        presenter.setListener(new AddScheduleTaskListener(this));
        presenter.addScheduleOfType(scheduleType, schedule, new AddScheduleSaveCallback(this));
    }
}
