/*
 * List adapter that renders each ScheduleVo as a row showing time, owner, creation date, content,
 * an audio icon, a priority marker and a mail attachment label. Rows reuse inflated views through
 * a ViewHolder stored as the view tag. The owner shows the localized "me" string when the
 * schedule's uid equals the logged-in user id. The attachment label shows only when the referenced
 * mail message can be loaded from MailManager.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {

    private Context context;

    private List<ScheduleVo> scheduleList;

    private MailManager mailManager;

    public ScheduleListAdapter(Context context, List<ScheduleVo> scheduleList) {
        this.context = context;
        this.scheduleList = scheduleList;
        this.mailManager = MailManager.getInstance();
    }

    @Override
    public int getCount() {
        // Reads the list it was given directly, so a null list throws here and outside changes
        // show up on the next redraw.
        return scheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchedule(position);
    }

    public ScheduleVo getSchedule(int position) {
        return scheduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when the list changes.
        return position;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView timeView;
        ImageView dotView;
        TextView contentView;
        ImageView audioView;
        TextView hostNameView;
        TextView createTimeView;
        TextView mailAttachView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_schedule, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.dotView = (ImageView) convertView.findViewById(R.id.iv_item_dot);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_item_content);
            holder.audioView = (ImageView) convertView.findViewById(R.id.iv_item_audio);
            holder.hostNameView = (TextView) convertView.findViewById(R.id.tv_item_hostName);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_item_createTime);
            holder.mailAttachView = (TextView) convertView.findViewById(R.id.tv_item_mailattach);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Formats scheduleTime to minute precision, then extracts the hour and minute for display.
        String hourMinute = DateUtils.formatMinute(getSchedule(position).scheduleTime);
        holder.timeView.setText(DateUtils.extractHourMinute(hourMinute));
        // Schedules owned by the logged-in user show the "me" string instead of the host name.
        if(Long.valueOf(AccountManager.getInstance().getUserId()) == getSchedule(position).uid) {
            holder.hostNameView.setText(context.getString(R.string.me));
        } else {
            holder.hostNameView.setText(getSchedule(position).hostName);
        }
        // substring(5, 10) keeps characters 5 to 9 of createTime; for text shaped like yyyy-MM-dd
        // HH:mm that is MM-dd, and a shorter string throws.
        holder.createTimeView.setText(context.getString(R.string.schedule_create) + " " + getSchedule(position).createTime.substring(5, 10));

        /***
         * 设置文本显示
         */
        if(!TextUtils.isEmpty(getSchedule(position).content)) {
            // EmojiParser turns the content into displayable text; empty content clears the text a
            // reused row may still hold.
            holder.contentView.setText(EmojiParser.parse(context, getSchedule(position).content));
        } else {
            holder.contentView.setText("");
        }

        /***
         * 是否隐藏语音提醒
         */
        if(!TextUtils.isEmpty(getSchedule(position).mediaNetUrl)) {
            holder.audioView.setVisibility(View.VISIBLE);
        } else {
            holder.audioView.setVisibility(View.GONE);
        }

        /***
         * 设置时间提醒的颜色
         */
        if(getSchedule(position).priority == 0) {
            // Priority 0 hides the dot and uses the main text color, 1 shows the dot in red; any
            // other value leaves both as the reused row had them.
            holder.dotView.setVisibility(View.GONE);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
        } else if(getSchedule(position).priority == 1) {
            holder.dotView.setVisibility(View.VISIBLE);
            holder.timeView.setTextColor(context.getResources().getColor(R.color.uban_note_red_status));
        }

        //是否有邮件附件
        ScheduleVo vo = getSchedule(position);
        if (vo.mailInfo != null) {
            holder.mailAttachView.setVisibility(View.VISIBLE);
            ScheduleAttach scheduleAttach = vo.mailInfo;
            // Looks the message up by account, folder and uid; any exception is swallowed and
            // treated like a missing message, which hides the label.
            mailManager = MailManager.getInstance();

            MailMessage message = null;
            try {
                message = mailManager.getMessage(mailManager.getAccount(scheduleAttach.mailAccount), scheduleAttach.folder, scheduleAttach.uid);
            }catch (Exception e){

            }

            if (message == null) {
                // INVISIBLE rather than GONE keeps the label's space in the row layout.
                holder.mailAttachView.setVisibility(View.INVISIBLE);
            } else {
                holder.mailAttachView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mailAttachView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
