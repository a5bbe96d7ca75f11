/*
 * Outgoing schedule message row, built on MessageViewHolder's bindViews and bindMessage. For a
 * ScheduleMessageVo it wires the container's tag and listeners and picks styles from isNeedBack.
 * It shows the content with emoji parsing, then fills the sender name, the formatted time and an
 * optional voice clip from the attached ImScheduleVo. When no ImScheduleVo is attached, the name
 * and time are cleared and the clip is hidden, so a reused row shows nothing from its previous
 * message.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.ImScheduleVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.ScheduleMessageVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.uban.R;

public class SendScheduleView extends MessageViewHolder {

    private View scheduleContainer;
    private TextView contentView;
    private TextView fromView;
    private TextView scheduleTimeView;
    private View recordBackground;
    private RecordProgressView recordProgress;

    public SendScheduleView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The views found here are the fields that bindMessage writes, so this must run first.
        View view = View.inflate(context, R.layout.chat_send_schedule, null);
        super.bindViews(view);
        scheduleContainer = view.findViewById(R.id.message_send_schedule);
        recordProgress = (RecordProgressView) view.findViewById(R.id.voice_bg);
        recordBackground = view.findViewById(R.id.record_background);
        contentView = (TextView) view.findViewById(R.id.schedule_content);
        fromView = (TextView) view.findViewById(R.id.schedule_from);
        scheduleTimeView = (TextView) view.findViewById(R.id.schedule_time);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        super.bindMessage(position, message);
        if (message instanceof ScheduleMessageVo) {
            ScheduleMessageVo scheduleMessageVo = (ScheduleMessageVo) message;
            scheduleContainer.setTag(message);
            scheduleContainer.setOnClickListener(this);
            // The record background only receives the message tag here; no listener is attached to
            // it in this class.
            recordBackground.setTag(message);
            scheduleContainer.setOnLongClickListener(longClickListener);
            // Both the clip view and the container switch style together, so the bubble and its
            // clip always match.
            if (message.isNeedBack) {
                recordProgress.setRecordBackground(R.drawable.xx_qp_im_back);
                recordProgress.showNeedBackStyle();
                scheduleContainer.setBackgroundResource(R.drawable.chat_bar_needback_shape);
            } else {
                recordProgress.setRecordBackground(R.drawable.xx_qp_br);
                recordProgress.showNormalStyle();
                scheduleContainer.setBackgroundResource(R.drawable.chat_bar_shape);
            }

            // Empty content hides the text; non-empty content shows it again on a reused row.
            if (!TextUtils.isEmpty(message.getContent())){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(EmojiParser.parse(context,message.getContent()));
            } else {
                contentView.setVisibility(View.GONE);
            }

            recordProgress.setDeleteViewVisible(false);
            ImScheduleVo scheduleVo = scheduleMessageVo.scheduleVo;
            if (scheduleVo != null) {
                if (!TextUtils.isEmpty(scheduleVo.getName())) {
                    fromView.setText(scheduleVo.getName());
                }
                // The time is set even when the name is empty; DateUtils.formatSlashMinute turns
                // the schedule time into the shown text.
                scheduleTimeView.setText(DateUtils.formatSlashMinute(scheduleVo.getTime()));
                String path = scheduleMessageVo.scheduleVo.getAudioUrl();
                // The clip view appears only when an audio URL is present, and is hidden again
                // otherwise because rows are reused.
                if (TextUtils.isEmpty(path)) {
                    recordProgress.setVisibility(View.GONE);
                } else {
                    recordProgress.setVisibility(View.VISIBLE);
                    // setAudio takes no playback listener, unlike the bindAudio calls in the voice
                    // rows.
                    recordProgress.setAudio(path, scheduleMessageVo.scheduleVo.getDuration());
                    recordProgress.setAdjustWaveLength(true);
                }
            } else {
                fromView.setText("");
                scheduleTimeView.setText("");
                recordProgress.setVisibility(View.GONE);
            }
        }
    }
}
