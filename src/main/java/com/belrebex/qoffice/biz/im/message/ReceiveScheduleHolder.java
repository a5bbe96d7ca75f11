/*
 * Renders a received schedule bubble from a ScheduleMessageVo: optional text with emoji, the
 * schedule's name and time, and an optional voice clip in a RecordProgressView. createView
 * inflates the layout, passes it to the base class's initViews and caches the views; bindMessage
 * fills them, so createView must run first. The need-back flag switches both the bubble background
 * and the voice view's style.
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

public class ReceiveScheduleHolder extends ReceivedMessageView {
	
	private TextView contentView;
	private TextView nameView;
	private TextView timeView;
	
	private View voiceLayout;

	private RecordProgressView voiceView;

	private View rootView;

	private View backgroundView;

	public ReceiveScheduleHolder(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View ret;
		ret = View.inflate(context, R.layout.chat_received_schedule, null); 
		super.initViews(ret);
		
		rootView =  ret.findViewById(R.id.message_received_schedule);
		voiceView = (RecordProgressView) ret.findViewById(R.id.voice_bg);
		backgroundView = ret.findViewById(R.id.record_background);
		contentView = (TextView) ret.findViewById(R.id.schedule_content);
		nameView = (TextView) ret.findViewById(R.id.schedule_from);
		timeView = (TextView) ret.findViewById(R.id.schedule_time);
		voiceLayout = ret.findViewById(R.id.voice_layout); 
		return ret;
	}

	@Override
	protected void bindMessage(int position, MessageVo messageVo) {
		super.bindMessage(position, messageVo);
		if(messageVo instanceof ScheduleMessageVo){
			ScheduleMessageVo bean = (ScheduleMessageVo) messageVo;
			rootView.setTag(messageVo);
			rootView.setOnClickListener(this);
			// Only the root view gets click and long-click listeners; the record background view
			// just carries the message as its tag.
			backgroundView.setTag(messageVo);
			rootView.setOnLongClickListener(longClickListener);
			if (messageVo.isNeedBack) {
				voiceView.setRecordBackground(R.drawable.xx_qp_im_back);
				voiceView.showNeedBackStyle();
				rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
			} else {
				voiceView.setRecordBackground(R.drawable.xx_qp_br);
				voiceView.showNormalStyle();
				rootView.setBackgroundResource(R.drawable.chat_bar_shape);
			} 

            // Empty or null content hides the text view instead of leaving a blank line.
            if (!TextUtils.isEmpty(messageVo.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(EmojiParser.parse(context, messageVo.getContent()));
            } else {
                contentView.setVisibility(View.GONE);
            }
			// The voice view's delete control is hidden on every bind of this bubble.
			voiceView.setDeleteViewVisible(false);
			
			ImScheduleVo sv = bean.scheduleVo;
			// With no schedule data, the name and time are cleared and the voice layout is hidden.
			if(sv!=null){
				// An empty name leaves nameView holding its prior text rather than clearing it.
				if (!TextUtils.isEmpty(sv.getName())) {
					nameView.setText(sv.getName());
				}
				
				timeView.setText(DateUtils.formatSlashMinute(sv.getTime()));
				
				String audio = bean.scheduleVo.getAudioUrl();
				// A clip is shown only when the audio URL is non-empty. Its duration comes from
				// the same schedule, and setAdjustWaveLength(true) is applied after the audio is
				// set.
				if (TextUtils.isEmpty(audio)) {
					voiceLayout.setVisibility(View.GONE);
				} else {
					voiceLayout.setVisibility(View.VISIBLE);
					voiceView.setAudio(audio, bean.scheduleVo.getDuration());
					voiceView.setAdjustWaveLength(true);
				}
			} else {
				nameView.setText("");
				timeView.setText("");
				voiceLayout.setVisibility(View.GONE);
			}
			
		}
	}
	
	
}
