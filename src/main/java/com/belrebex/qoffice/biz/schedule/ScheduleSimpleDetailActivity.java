/*
 * Shows a schedule that arrived in a chat message, read-only. It lets the user turn that schedule
 * into a note or copy it into their own schedules. start passes a ScheduleMessageVo in the intent,
 * and onCreate binds the views and fills them from it. A missing message or missing schedule part
 * closes the screen. The fields scheduleMessage and imSchedule are set in populateViews and then
 * read by the click handlers.
 */
package com.belrebex.qoffice.biz.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.im.ImScheduleVo;
import com.belrebex.framework.vo.im.ScheduleMessageVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.uban.R;

import java.util.Calendar;

public class ScheduleSimpleDetailActivity extends BaseActivity {
    /**
     * Intent extra key written by start and read back in populateViews.
     */
    public static final String EXTRA_SCHEDULE_MESSAGE = "ScheduleMessageVo";
    private ScheduleMessageVo scheduleMessage;
    private ImScheduleVo imSchedule;
    @Bind(R.id.uban)
    FontIcon mUbanFi;
    @Bind(R.id.avatar)
    AvatarImageView mAvatarView;
    @Bind(R.id.title)
    TextView mNameTv;
    @Bind(R.id.time)
    TextView mScheduleTimeTv;
    @Bind(R.id.department)
    TextView mDepartmentTv;
    @Bind(R.id.content)
    TextView mScheduleContentTv;
    @Bind(R.id.record)
    RecordProgressView mScheduleRecordView;
    @Bind(R.id.sync_to_my_schedule)
    TextView mSyncSchedule;

    /**
     * Starts the screen from any Context. The message travels as a parcelable intent extra.
     */
    public static void start(Context context, ScheduleMessageVo scheduleMessage) {
        Intent intent = new Intent(context, ScheduleSimpleDetailActivity.class);
        intent.putExtra(EXTRA_SCHEDULE_MESSAGE, scheduleMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_simple_detail);
        // Binding must come before the record view and content field are configured and before
        // populateViews writes into the bound views.
        ButterKnife.bind(this);
        mScheduleRecordView.setDeleteViewVisible(false);
        mScheduleContentTv.setOnLongClickListener(new ScheduleSimpleDetailLongClickListener(this));
        populateViews();
    }

    private void populateViews() {
        // The message is taken from the launching intent each time the views are populated.
        scheduleMessage = (ScheduleMessageVo) getIntent().getParcelableExtra(EXTRA_SCHEDULE_MESSAGE);
        // Both the message and its nested schedule are needed. If either is null the activity
        // finishes instead of showing an empty screen.
        if (scheduleMessage != null && scheduleMessage.scheduleVo != null) {
            imSchedule = scheduleMessage.scheduleVo;
            mAvatarView.setAvatar(imSchedule.getName(), imSchedule.getUid());
            if (!TextUtils.isEmpty(imSchedule.getName())) {
                // The whose_schedule format string gets the sender's name. With no name the title
                // keeps its layout text, though the avatar is still set from name and uid.
                mNameTv.setText(String.format(getString(R.string.whose_schedule), imSchedule.getName()));
            }
            mScheduleTimeTv.setText(DateUtils.formatDateTime(imSchedule.getTime()));
            // Empty content hides the text field. Otherwise the content is shown with emoji codes
            // parsed into spans.
            if (TextUtils.isEmpty(scheduleMessage.content)) {
                mScheduleContentTv.setVisibility(View.GONE);
            } else {
                Spannable emojiContent = EmojiParser.parse(this, scheduleMessage.content);
                mScheduleContentTv.setText(emojiContent);
            }
            // The player is shown only when there is an audio URL; otherwise it is hidden, so the
            // screen never shows an empty player.
            if (!TextUtils.isEmpty(imSchedule.getAudioUrl())) {
                mScheduleRecordView.setAudio(scheduleMessage.scheduleVo.getAudioUrl(), imSchedule.getDuration());
            } else {
                mScheduleRecordView.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Handles the three clickable views. The note and sync branches log an analytics event and a
     * numeric DataClick event, then start another screen with the message's content and audio.
     */
    @Override
    @OnClick({R.id.back, R.id.uban, R.id.sync_to_my_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.uban:
                com.umeng.analytics.MobclickAgent.onEvent(this, "chat_schedulesendtouban_click");
                DataClick.onEvent(143);
                AddNewNoteActivity.startWithAudio(this, scheduleMessage.content, scheduleMessage.scheduleVo.getAudioUrl(), scheduleMessage.scheduleVo.getDuration());
                break;
            case R.id.sync_to_my_schedule:
                com.umeng.analytics.MobclickAgent.onEvent(this, "chat_schedulesynctomyschedule_click");
                DataClick.onEvent(144);
                // The schedule time in milliseconds is turned into a Calendar, because
                // AddOrShowScheduleActivity2.startWithContent takes the time in that form together
                // with the content, audio URL and duration.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(imSchedule.getTime());
                AddOrShowScheduleActivity2.startWithContent(this, calendar, scheduleMessage.content, imSchedule.getAudioUrl(),
                        imSchedule.getDuration(), false);
                break;
        }
    }
}
