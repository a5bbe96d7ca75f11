/*
 * Shows a single schedule in read-only form and offers actions that reuse its data elsewhere.
 * newInstance places a ScheduleVo in the arguments, onCreate reads it back into the schedule
 * field, and onCreateView binds the views and then fills them in bindSchedule. Click handling
 * sends the schedule's content, audio and time to a chat picker, a call screen or a new note. The
 * Edit action hands the schedule back to the hosting AddOrShowScheduleActivity2. A linked mail is
 * shown only when the mail manager can still load the message. An activity result with the same
 * mail uid clears that link.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.ImScheduleVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.SelectionController;
import com.belrebex.uban.R;

/**
 * Registered as a BaseActivity.ActivityResultListener, so results delivered through that interface
 * reach onActivityResult below.
 */
public class ScheduleDetailFragment extends BaseFragment
        implements BaseActivity.ActivityResultListener {

    /**
     * Opacity applied to the time, alert and priority sections of an overdue schedule. 0.5 keeps
     * them readable but visibly inactive.
     */
    private static final float DIMMED_ALPHA = 0.5f;

    /**
     * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_SCHEDULE = "extraSchedule";
    @Bind(R.id.tv_schedule_title)
    TextView mBarTitleTv;
    @Bind(R.id.btnRight)
    TextView mBarRightTv;
    @Bind(R.id.tv_schedule_overdue)
    TextView mOverdueTv;

    @Bind(R.id.et_schedule_content)
    TextView mScheduleContentEt;
    @Bind(R.id.record_item_view)
    RecordProgressView mRecordView;
    @Bind(R.id.umail_container)
    LinearLayout mMailLayout;
    @Bind(R.id.umail_title)
    TextView mMailTitleTv;
    @Bind(R.id.rl_alert_time_container)
    RelativeLayout mScheduleTimeLayout;
    @Bind(R.id.tv_schedule_time_selector)
    TextView mDateTv;
    @Bind(R.id.tv_schedule_time_selector_hours)
    TextView mTimeTv;

    @Bind(R.id.rl_alert_type_container)
    RelativeLayout mScheduleNotifyLayout;
    @Bind(R.id.tv_schedule_notify_time)
    TextView mNotifyTimeTv;
    @Bind(R.id.alert_type_controller)
    SelectionController mNotifyWaySelector;

    @Bind(R.id.rl_priority_container)
    RelativeLayout mPriorityLayout;
    @Bind(R.id.rb_priority_normal)
    RadioButton mNormalLevelRb;
    @Bind(R.id.rb_priority_advanced)
    RadioButton mAdvancedLevelRb;

    /**
     * Read once from the arguments in onCreate. bindSchedule, onClick and onActivityResult all
     * read it, and loadMailInfo and onActivityResult also modify its mailInfo.
     */
    private ScheduleVo schedule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was created through newInstance or
        // otherwise given arguments.
        Bundle bundle = getArguments();
        schedule = bundle.getParcelable(EXTRA_SCHEDULE);
        // Without a schedule there is nothing to show, so the host activity is asked to finish.
        if (schedule == null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_schedule, container, false);
        // Views must be bound before bindSchedule runs, because bindSchedule writes straight into
        // the bound fields.
        ButterKnife.bind(this, view);
        bindSchedule();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio playback when the fragment leaves the foreground. The check uses isShown, so
        // it applies only when the record view and its ancestors are visible, which bindSchedule
        // arranges only for schedules with an audio URL.
        if (mRecordView.isShown()) {
            mRecordView.stopPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the view binder once the view hierarchy is gone, pairing
        // with ButterKnife.bind in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Preferred way to create the fragment. It stores the schedule as a parcelable argument so
     * onCreate can read it back, including after the fragment is recreated.
     */
    public static ScheduleDetailFragment newInstance(ScheduleVo vo) {
        ScheduleDetailFragment fragment = new ScheduleDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SCHEDULE, vo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decides whether the linked-mail row is visible. The row starts hidden and is shown only when
     * the schedule has mail info, the message still loads through the mail manager, and the
     * subject is non-empty. Any MessagingException leaves it hidden.
     */
    private void loadMailInfo() {
        mMailLayout.setVisibility(View.GONE);
        if (schedule.mailInfo != null) {
            final ScheduleAttach mailInfo = schedule.mailInfo;
            boolean isAccountEffective = false;
            try {
                // The account is looked up by the stored account key, and the message is fetched
                // by folder and uid. Only a non-null message counts as valid.
                isAccountEffective = MailManager.getInstance().getMessage(
                        MailManager.getInstance().getAccount(mailInfo.mailAccount), mailInfo.folder,
                        mailInfo.uid) != null;
            } catch (MessagingException e) {
                // the linked mail can't be loaded, so the mail entry stays hidden
            }
            if (isAccountEffective && !TextUtils.isEmpty(mailInfo.subject)) {
                // strip the leading prefix from the mail subject
                if (mailInfo.subject.startsWith(getString(R.string.please_detail))) {
                    // The stripped subject is written back into the shared ScheduleAttach object,
                    // so the schedule itself now carries the shortened subject. For a subject made
                    // of the prefix followed by a text T, only T remains.
                    mailInfo.subject = mailInfo.subject.substring(getString(R.string.please_detail).length());
                }
                mMailTitleTv.setText(mailInfo.subject);
                mMailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills every section from the schedule in a fixed order: header and overdue state, content,
     * audio, linked mail, date and time, alert time, alert type, priority. The hidden-by-default
     * sections (audio, mail) are only ever made visible here.
     */
    private void bindSchedule() {
        mBarTitleTv.setText(R.string.schedule_detail_title);
        mBarRightTv.setText(R.string.schedule_detail_edit);
        // An overdue schedule cannot be edited. The Edit button is hidden, an overdue label
        // appears, and the three setting sections are dimmed to DIMMED_ALPHA.
        if (schedule.isOverdue()) {
            mBarRightTv.setVisibility(View.GONE);
            mOverdueTv.setVisibility(View.VISIBLE);
            mScheduleTimeLayout.setAlpha(DIMMED_ALPHA);
            mScheduleNotifyLayout.setAlpha(DIMMED_ALPHA);
            mPriorityLayout.setAlpha(DIMMED_ALPHA);
        }

        if (!TextUtils.isEmpty(schedule.content)) {
            // Content runs through EmojiParser so that emoji codes in the text appear as a spanned
            // result. Empty or null content hides the field entirely.
            mScheduleContentEt.setText(EmojiParser.parse(getActivity(), schedule.content));
        } else {
            mScheduleContentEt.setVisibility(View.GONE);
        }
        
        // The long-press listener is attached even when the content field was hidden just above,
        // though a hidden view receives no long presses.
        mScheduleContentEt.setOnLongClickListener(new ScheduleDetailLongClickListener(this));
        if (!TextUtils.isEmpty(schedule.mediaNetUrl)) {
            // The audio URL and length are handed to the record view. The delete control is turned
            // off because this screen only plays audio.
            mRecordView.setAudio(schedule.mediaNetUrl, schedule.mediaLength);
            mRecordView.setVisibility(View.VISIBLE);
            mRecordView.setDeleteViewVisible(false);
        }

        loadMailInfo();

        // A scheduleTime of zero or below means no time is set, and the date and time labels keep
        // their layout text. A null result from DateUtils is handled the same way.
        if (schedule.scheduleTime > 0) {
            String[] dateAndTime = DateUtils.getDateAndTime(schedule.scheduleTime);
            if (dateAndTime != null) {
                mDateTv.setText(dateAndTime[0]);
                mTimeTv.setText(dateAndTime[1]);
            }
        }
        // Maps the stored alert code to a label: 0 no alert, 2 thirty minutes before, 3 sixty
        // minutes before, 4 one day before, 5 on time. Any other code, including 1, leaves the
        // label's existing text.
        switch (schedule.alertTime) {
            case 0:
                mNotifyTimeTv.setText(R.string.schedule_not_notify);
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
            case 5:
                mNotifyTimeTv.setText(R.string.schedule_notify_on_time);
                break;
        }
        mNotifyWaySelector.setCurrentSelectedItem(schedule.alertType);
        // The alert-type control only displays the stored choice; turning off clicks keeps the
        // user from changing it on this read-only screen.
        mNotifyWaySelector.setClickable(false);

        // Only priority 1 checks the advanced button. Every other value, including 0 or unknown
        // codes, falls back to normal.
        if (schedule.priority == 1) {
            mAdvancedLevelRb.setChecked(true);
        } else {
            mNormalLevelRb.setChecked(true);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnRight, R.id.action_chat, R.id.action_phone, R.id.action_youban, R.id.umail_container})
    public void onClick(View view) {
        // One handler for all the views bound with listeners. The share actions each log an
        // analytics event and a numeric DataClick event before starting the target screen.
        switch (view.getId()) {
            case R.id.btnRight:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "schedule_edit_click");
                DataClick.onEvent(239);
                FragmentActivity activity = getActivity();
                // Editing works only inside AddOrShowScheduleActivity2, which receives the
                // schedule to show its editing fragment. In any other host the tap only logs the
                // events.
                if (activity instanceof AddOrShowScheduleActivity2) {
                    ((AddOrShowScheduleActivity2) activity).showScheduleFragment(schedule);
                }

                break;
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.action_chat:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "schedule_chatbutton_click");
                DataClick.onEvent(240);
                // Packs the schedule into a forward message for the chat picker. The content and
                // message type go on the outer object, and the host name, time, audio and uid go
                // into an ImScheduleVo.
                ForwardMessageVo vo = new ForwardMessageVo();
                vo.setContent(schedule.content);
                vo.setType(17);
                ImScheduleVo scheduleVo = new ImScheduleVo();
                scheduleVo.setName(schedule.hostName);
                scheduleVo.setTime(schedule.scheduleTime);
                scheduleVo.setAudioUrl(schedule.mediaNetUrl);
                scheduleVo.setDuration(schedule.mediaLength);
                // The schedule uid is sent as text because ImScheduleVo stores it as a String.
                scheduleVo.setUid(String.valueOf(schedule.uid));
                vo.setScheduleVo(scheduleVo);
                SelectChatActivity.launch(getActivity(), vo);
                break;
            case R.id.action_phone:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "schedule_callbutton_click");
                DataClick.onEvent(241);
                UmeetingActivity.startActivity(getActivity());
                break;
            case R.id.action_youban:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "schedule_ubanbutton_click");
                DataClick.onEvent(242);
                AddNewNoteActivity.startWithAudio(getActivity(), schedule.content, schedule.mediaNetUrl, schedule.mediaLength);
                break;
            case R.id.umail_container:
                // The row is only visible when mailInfo was set and loadable, but mailInfo is
                // checked again since onActivityResult can clear it.
                if (schedule.mailInfo != null) {
                    Account account = MailManager.getInstance().getAccount(schedule.mailInfo.mailAccount);
                    MailDetailActivity.start(getActivity(), account, schedule.mailInfo.uid,
                            schedule.mailInfo.folder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An OK result whose "uid" extra matches the linked mail's uid means that mail no longer
     * applies. The schedule drops its mail link and the row is hidden. Other results, or a
     * different uid, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            String uid = data.getStringExtra("uid");
            if (!TextUtils.isEmpty(uid) && uid.equals(schedule.mailInfo.uid)) {
                schedule.mailInfo = null;
                mMailLayout.setVisibility(View.GONE);
            }
        }
    }
}
