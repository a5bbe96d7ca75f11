/*
 * Fills the received-note details screen from a loaded note: it re-enables actions, stores the
 * note, binds shared fields, marks it read, then sets author, time, content, the schedule section,
 * the reminder button state and the reply lock. The schedule values it writes are also copied into
 * originalHasSchedule and originalScheduleTime, recording the loaded state next to the working
 * values. On failure it lets the activity disable replying if the note is closed, then hides the
 * progress dialog.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

class DetailsLoadCallback extends ContextApiCallback<NoteVo> {

    final NoteFromOthersDetailsActivity activity;

    DetailsLoadCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(NoteVo data) {
        activity.setActionsClickable(true);
        activity.hideProgressDialog();
        // Stored before bindNoteData and markRead run, so anything they read from activity.note
        // sees the new data.
        activity.note = data;
        activity.bindNoteData();
        activity.markRead(activity.note);
        // 绑定内容作者及时间
        if (activity.note.publisherName != null) {
            activity.publisherNameView.setText(activity.note.publisherName);
            activity.headImage.setAvatar(activity.note.publisherName, String.valueOf(activity.note.uid));
        }
        if (activity.note.releaseTime != null) {
            activity.publisherTimeView.setText(TimeFormatter
                    .extractMonthToMinute(activity.note.releaseTime));
        }

        if (activity.note.content != null) {
            activity.noteContentView.setText(EmojiParser.parse(activity.getApplicationContext(),activity.note.content));
        }

        // An empty string counts as no schedule, the same as null: the date row and divider are
        // hidden and the switch is unchecked.
        if (activity.note.scheduleTime != null && !activity.note.scheduleTime.equals("")) {
            activity.dateTimeLayout.setVisibility(View.VISIBLE);
            activity.dividerView.setVisibility(View.VISIBLE);
            activity.hasSchedule = true;
            activity.syncSwitch.setChecked(true);
            activity.scheduleTime = activity.note.scheduleTime;
            activity.originalScheduleTime = activity.scheduleTime;
        } else {
            activity.hasSchedule = false;
            activity.dateTimeLayout.setVisibility(View.GONE);
            activity.dividerView.setVisibility(View.GONE);
            activity.syncSwitch.setChecked(false);
        }

        if(activity.scheduleTime!=null && !activity.scheduleTime.equals("")){

        }

        activity.originalHasSchedule = activity.hasSchedule;

        /* 绑定截止时间 */
        if (activity.note.scheduleTime != null) {
            activity.timeValueView.setText(activity.note.scheduleTime);
        }
        if (activity.note.scheduleTime != null && !activity.note.scheduleTime.equals("")) {
            // Reminders are blocked once the deadline has passed or at 500 or more attendees: 499
            // attendees with a future time leaves the button untouched, 500 disables it. Nothing
            // here re-enables the button.
            if (DateUtils.parseMinute(activity.note.scheduleTime) < System
                    .currentTimeMillis() || activity.note.attenderCounts >= 500) { // 超过500人，不能提醒；已过截止时间，不能提醒
                    activity.dispatchView.setClickable(false);
                    activity.dispatchView.setTextColor(activity.getResources().getColor(R.color.youban_title_cannot_release));
            }
        } else if (activity.note.attenderCounts >= 500) {
            activity.dispatchView.setClickable(false);
            activity.dispatchView.setTextColor(activity.getResources().getColor(R.color.youban_title_cannot_release));
        }

        if (activity.note.noteState != null) {
            // For refused, confirmed or closed notes replying is locked: with no replies the field
            // is simply disabled; otherwise only the first reply whose uid_ matches the current
            // user is shown greyed and locked, and if none matches the field stays editable.
            if (activity.note.noteState.equals("refused") || activity.note.noteState.equals("confirmed") || activity.note.noteState.equals("closed")) {
                if (activity.note.replayList == null || activity.note.replayList.size() == 0) {
                    activity.replyLayout.setOnClickListener(null);
                    activity.replyEditText.setEnabled(false);
                    activity.replyEditText.setFocusable(false);
                } else {
                    for (int i = 0; i < activity.note.replayList.size(); i++) {
                        if (activity.note.replayList.get(i).uid_ == activity.currentUserId) {
                            String replyContent = activity.note.replayList.get(i).content;
                            if (replyContent != null) {
                                activity.replyEditText.setText(replyContent);
                                activity.replyEditText.setTextColor(activity.getResources().getColor(R.color.youban_title_cannot_release));
                            } else {
                                activity.replyEditText.setTextColor(activity.getResources().getColor(R.color.youban_title_cannot_release));
                            }
                            activity.replyLayout.setOnClickListener(null);
                            activity.replyEditText.setEnabled(false);
                            activity.replyEditText.setFocusable(false);
                            break;
                        }
                    }
                }
            }
        }

        // The audio player gets the recording URL and length only while the loading bar is
        // visible.
        if (activity.loadingBar.getVisibility() == View.VISIBLE) {
            activity.recordView.setAudio(activity.note.recordNetUrl, activity.note.recordLength);
        }
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.disableReplyIfClosed();
        activity.hideProgressDialog();
    }
}
