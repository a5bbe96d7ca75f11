/*
 * Builds a new vote from the form and hands it to the vote manager. collectData rebuilds the
 * subject, end time, option list and choice count from the views each time the form changes, on
 * exit and on submit. selectMode holds how many options a voter may pick. Adding or removing
 * options adjusts it, and a label picked in the chooser sets it. Attenders come from the launching
 * intent when opened from IM, or from the member picker's result. Listener objects that hold this
 * activity drive submit, the time and the switches through its package-visible members.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.vote.listener.VoteOptionListener;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.vote.view.VoteOptionView;
import com.belrebex.qoffice.biz.vote.view.VoteTextCallback;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.NoneEmojiEditText;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.widget.timepicker.TimePicker;
import com.belrebex.qoffice.widget.timepicker.TimePickerListener;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Screen for creating a vote; the finish button stays disabled until the title, options and
 * attenders pass the checks in onVoteChanged.
 */
public class ActCreateNewVote extends MBaseActivity implements VoteOptionListener, VoteTextCallback {
    private TextView titleView;

    /**
     * onActivityResult also expects this code for the picker's user list. ActVoteCenter checks for
     * 1000 to receive this screen's result.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * Number of options a voter may select, where 1 means single choice. It is copied into
     * vote.optCanSelect.
     */
    private int selectMode = 1;
    /**
     * Passed to createVote so the manager knows the vote came from IM.
     */
    private boolean fromIm = false;

    /**
     * Starts with no member list, so the attenders begin empty.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ActCreateNewVote.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The list becomes the initial attenders, and fromIm is set for the createVote call.
     */
    public static void startFromIm(final Activity activity, final int code, ArrayList<VoteMember> list) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("list", list);
        intent.putExtra("isFromIm", true);
        activity.startActivityForResult(intent, code);
    }

    Vote vote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_vote);
        vote = new Vote();
        // The default end time is one day plus ten minutes from now: 86,400,000 + 600,000 =
        // 87,000,000 ms, formatted to the minute.
        endTimeText = TimeFormatter.formatMinuteDateTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000 + 10 * 60 * 1000);
        // This is null when started through start(), and initViews then gives the vote an empty
        // list.
        members = (ArrayList<VoteMember>) getIntent().getSerializableExtra("list");
        fromIm = getIntent().getBooleanExtra("isFromIm", false);
        voteManager = ServiceManager.getInstance().getVoteManager();
        initViews();
        // An empty form cannot pass the checks in onVoteChanged, so the button starts disabled.
        disableFinishButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    private IVoteManager voteManager;

    private FontIcon titleIcon;

    private void initViews() {
        titleIcon = (FontIcon) findViewById(R.id.title_theme);
        titleIcon.getPaint().setFakeBoldText(true);
        optionView = (VoteOptionView) findViewById(R.id.voteOptionView);
        optionView.setOptionListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.activity_create_vote_title));

        findViewById(R.id.back).setOnClickListener(new CreateVoteClickListener(this));

        rightButton = (TextView) findViewById(R.id.btnRight);
        rightButton.setText(getString(R.string.finish));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(finishClickListener);

        memberLayout = (RelativeLayout) findViewById(R.id.vote_jump_to_chose_mamber);
        memberLayout.setOnClickListener(memberClickListener);
        titleEdit = (NoneEmojiEditText) findViewById(R.id.editText_for_vote_title);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));

        seeResultSwitch = (SwitchButton) findViewById(R.id.vote_see_result);
        seeNameSwitch = (SwitchButton) findViewById(R.id.vote_see_name);
        publicTimeSwitch = (SwitchButton) findViewById(R.id.public_result_time);
        seeNameSwitch.setOnCheckedChangeListener(seeNameListener);
        seeResultSwitch.setOnCheckedChangeListener(seeResultListener);
        publicTimeSwitch.setOnCheckedChangeListener(publicTimeListener);

        seeResultSwitch.setChecked(true);

        proLayout = (RelativeLayout) findViewById(R.id.rela_to_chose_pro);
        proLayout.setOnClickListener(new ChooseTypeClickListener());
        proContent = (TextView) findViewById(R.id.pro_content);
        memberSizeText = (TextView) findViewById(R.id.vote_member_size);
        // The shown count is the list size plus one, so 3 members shows 4.
        if (members != null) {
            vote.attenders = members;
            memberSizeText.setText(getString(R.string.vote_member_size, vote.attenders.size() + 1));
        } else {
            vote.attenders = new ArrayList<VoteMember>();
        }

        initAlarmViews();

        timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setPickerListener(timePickerListener);

        // The picker starts at now plus ten minutes with the day moved one ahead, which matches
        // the endTimeText default.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 10);
        timePicker.setYear(calendar.get(Calendar.YEAR));
        timePicker.setDate(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        timePicker.setCheckValid(true);
        timePicker.setType(-1);

        chooseType = (ChooseType) findViewById(R.id.choose_Type);
        chooseType.setPickerListener(this);
        // The chooser starts on its first entry, while selectMode starts at 1 (single choice).
        chooseType.setSelected(0);
    }

    private RelativeLayout proLayout;
    private TextView proContent;


    /**
     * Reads the options map by index from 0 to size-1. A missing key gives null, which
     * TextUtils.isEmpty treats as empty, so that index and any blank text add no Option. For
     * example, {0:"A",1:"",2:"B"} yields 2 options. The subject is stored untrimmed here.
     */
    private void collectData() {
        vote.subject = titleEdit.getText().toString();
        vote.setEndTime(endTimeText);
        vote.optCanSelect = selectMode;

        ArrayList<Option> options = new ArrayList<Option>();
        Map<Integer, String> voteOptions = optionView.getoptionsMapValue();
        for (int i = 0; i < voteOptions.size(); i++) {
            String text = voteOptions.get(i);
            if (!TextUtils.isEmpty(text)) {
                Option option = new Option();
                option.name = text;
                options.add(option);
            }
        }
        vote.options = options;
        // Also refreshes the chooser with the current option count, so every form change keeps its
        // choices in line.
        chooseType.setData(optionView.getCount());
    }

    /**
     * When vote.canExit() is false, a dialog asks before leaving instead of finishing.
     */
    public void tryExit() {
        collectData();
        if (vote.canExit()) {
            finish();
        } else {
            showUnfinishedDialog();
        }
    }

    private void showUnfinishedDialog() {
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        view.setText(getText(R.string.vote_not_finish_content));
        CommonDialog dialog = new CommonDialog(this, new ConfirmFinishListener(this));
        dialog.setCustomView(view);
        dialog.show();
    }

    private void disableFinishButton() {
        rightButton.setEnabled(false);
    }

    /**
     * Package-visible so listener objects outside this class can re-enable submit.
     */
    final void enableFinishButton() {
        rightButton.setEnabled(true);
    }

    /**
     * 提交新投票，结束时间已过期时提示并放弃提交。
     */
    final void submitVote() throws JSONException {
        // The button is disabled before the async create, so a second tap cannot start another
        // create while this one runs.
        showProgressDialog(getString(R.string.at_create), false);
        disableFinishButton();
        collectData();
        // An end time that has already passed ends the submit with a toast; the finish button
        // stays disabled until onVoteChanged runs again.
        if (System.currentTimeMillis() > DateUtils.parseTime(vote.endTime)) {
            showToastRes(R.string.time_outdate);
            hideProgressDialog();
        } else {
            // The subject is trimmed only for the copy that is sent.
            vote.subject = titleEdit.getText().toString().trim();
            voteManager.createVote(vote, fromIm, new CreateVoteCallback(this));
        }
    }

    private void initAlarmViews() {
        alarmTimeLayout = (RelativeLayout) findViewById(R.id.rela_for_chose_alarm_time);
        timeTextView = (TextView) findViewById(R.id.time_text_value);
        alarmTimeLayout.setOnClickListener(alarmClickListener);

        timeTextView.setText(endTimeText);
    }

    /**
     * A picker result replaces the attenders outright, with each uid turned into a string. An
     * empty list hides the count. The form is then checked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            List<UserVo> result = (List<UserVo>) data.getSerializableExtra("userList");
            ArrayList<VoteMember> list = new ArrayList<VoteMember>();
            for (int i = 0; i < result.size(); i++) {
                VoteMember member = new VoteMember();
                member.u = result.get(i).uid + "";
                member.n = result.get(i).name;
                list.add(member);
            }
            vote.attenders = list;
            if (list.size() == 0) {
                memberSizeText.setVisibility(View.GONE);
            } else {
                memberSizeText.setVisibility(View.VISIBLE);
                memberSizeText.setText(getString(R.string.vote_member_size, list.size() + 1));
            }
            onVoteChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs tryExit, which decides whether to finish or ask first; the key is consumed.
            tryExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formatted end time, which collectData copies into the vote.
     */
    String endTimeText;
    private TextView rightButton;
    private NoneEmojiEditText titleEdit;
    private RelativeLayout memberLayout;
    private TextView memberSizeText;

    private ArrayList<VoteMember> members;

    private SwitchButton seeResultSwitch;
    private SwitchButton seeNameSwitch;
    private SwitchButton publicTimeSwitch;

    private VoteOptionView optionView;

    private RelativeLayout alarmTimeLayout;
    TextView timeTextView;

    private Calendar calendar;
    TimePicker timePicker;
    private ChooseType chooseType;

    /**
     * Field initializers run before onCreate, so these listeners exist when initViews attaches
     * them. Each one holds this activity.
     */
    private View.OnClickListener memberClickListener = new SelectReceiverClickListener(this);
    private CompoundButton.OnCheckedChangeListener publicTimeListener = new OnlyOtdCheckListener(this);
    private CompoundButton.OnCheckedChangeListener seeResultListener = new ShowResultToAttCheckListener(this);
    private CompoundButton.OnCheckedChangeListener seeNameListener = new AnonymousCheckListener(this);
    private TimePickerListener timePickerListener = new TimeSelectListener(this);
    private View.OnClickListener alarmClickListener = new ShowLayoutClickListener(this);
    private View.OnClickListener finishClickListener = new SubmitVoteClickListener(this);

    @Override
    public void onVoteChanged() {
        collectData();
        if (TextUtils.isEmpty(titleEdit.getText().toString()) || titleEdit.getText().toString().trim().length() < 2 ||
                TextUtils.isEmpty(titleEdit.getText().toString()) ||
                vote.options == null || vote.options.size() < 2 ||
                optionView.getNotEmptyOptionsSize() != optionView.getCount() ||
                vote.attenders.size() == 0) {
            disableFinishButton();
        } else {
            enableFinishButton();
        }
    }

    @Override
    public void onOptionAdded() {
        // selectMode grows only when it equals the current option count. For example, count 3 with
        // selectMode 3 becomes 4, and any other value is left as is.
        if (optionView.getCount() == selectMode) {
            selectMode++;
        }
        onVoteChanged();
    }

    @Override
    public void onOptionRemoved() {
        // Any multi-choice mode is reset to the "all options" label and the current count. For
        // example, selectMode 2 with 3 rows left becomes 3. Single choice is kept.
        if (selectMode != 1) {
            proContent.setText(getString(R.string.vote_multiple_choice2));
            selectMode = optionView.getCount();
        }
        onVoteChanged();
    }

    /**
     * Refreshes the chooser with the option count and the current label before showing it.
     */
    class ChooseTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            chooseType.setData(optionView.getCount());
            chooseType.setSelected(proContent.getText().toString());
            chooseType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the chosen label back to a count. Index 0 matches the single-choice label and gives 1.
     * The last index matches vote_multiple_choice2 and gives the full count. A middle index i
     * matches vote_multiple_choice formatted with i+1. For example, with 4 options, the label
     * formatted with 3 gives 3. If no label matches, selectMode is left unchanged, and the submit
     * checks are not run again.
     */
    @Override
    public void onTextResult(String text) {
        proContent.setText(text);
        for (int i = 0; i < optionView.getCount(); i++) {
            if (i == 0) {
                if (text.equals(getString(R.string.vote_single_choice))) {
                    selectMode = i + 1;
                }
            } else if (i == optionView.getCount() - 1) {
                if (text.equals(getString(R.string.vote_multiple_choice2))) {
                    selectMode = i + 1;
                }
            } else {
                if (text.equals(getString(R.string.vote_multiple_choice, i + 1))) {
                    selectMode = i + 1;
                }
            }
        }
    }
}
