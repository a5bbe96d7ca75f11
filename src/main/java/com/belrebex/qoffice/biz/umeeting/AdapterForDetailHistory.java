/*
 * Fills a call-history list whose source mixes PhoneRecordVo call entries and UmeetHistoryTag date
 * headers. getView uses one row layout for both, showing either the detail block or the date tag
 * by element type and caching the views in a ViewHolder. A call row reads outgoing when createId
 * equals the current user id, and otherwise missed or incoming by duration. getTimeTag labels
 * headers relative to today, and getCallTime turns seconds into text.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTag;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterForDetailHistory extends BaseAdapter {
	
    /**
     * Raw list mixing PhoneRecordVo rows and UmeetHistoryTag headers; a null list gives zero rows.
     */
    private List beanList;
	private LayoutInflater inflater;
    private Context context;

    public AdapterForDetailHistory(Context context,List dataSource) {
		this.beanList = dataSource;
		this.context = context;
        this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beanList == null ? 0 : beanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads beanList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_umeet_detail_history, null);

            viewHolder = new ViewHolder();
			viewHolder.tvDateTag = (TextView) convertView.findViewById(R.id.date_tag);
			viewHolder.tvDateTime = (TextView) convertView.findViewById(R.id.date_time);
			viewHolder.tvCallState = (TextView) convertView.findViewById(R.id.call_state);
			viewHolder.tvCalltime = (TextView) convertView.findViewById(R.id.call_time);
			viewHolder.detailLinear = (RelativeLayout) convertView.findViewById(R.id.detail_linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Object data = beanList.get(position);

		// An element of any other type matches neither branch, so a recycled row keeps whatever it
		// last showed.
		if (data instanceof PhoneRecordVo) {
			
			PhoneRecordVo phoneRecord = (PhoneRecordVo) data;
			
			viewHolder.tvDateTag.setVisibility(View.GONE);
			viewHolder.detailLinear.setVisibility(View.VISIBLE);
			
			viewHolder.tvDateTime.setText(TimeFormatter.formatMinuteDateTime(phoneRecord.time));

			// Calls created by the current user count as outgoing; a null or empty createId falls
			// to the incoming branch.
			if (!TextUtils.isEmpty(phoneRecord.createId) && phoneRecord.createId.equals(AccountManager.getInstance().getUserId())) {
				viewHolder.tvCallState.setText(context.getResources().getString(R.string.outgoing_call));
				viewHolder.tvCalltime.setText(getCallTime(phoneRecord.duration, true));
			} else {
                // A duration of zero or less counts as missed and is drawn in red; the incoming
                // branch resets the colour because rows are recycled.
                if (phoneRecord.duration <= 0) {
                    viewHolder.tvCallState.setText(context.getResources().getString(R.string.missed_call));
                    viewHolder.tvCallState.setTextColor(context.getResources().getColor(R.color.s_red_color));
				} else {
                    viewHolder.tvCallState.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));
                    viewHolder.tvCallState.setText(context.getResources().getString(R.string.inbound_call));
				}
				viewHolder.tvCalltime.setText(getCallTime(phoneRecord.duration, false));
			}
		} else if(data instanceof UmeetHistoryTag){
			
			UmeetHistoryTag umeetHistoryTag = (UmeetHistoryTag) data;
			
			viewHolder.detailLinear.setVisibility(View.GONE);
			viewHolder.tvDateTag.setVisibility(View.VISIBLE);
			viewHolder.tvDateTag.setText(getTimeTag(umeetHistoryTag.date));
		}
		return convertView;
	}
	
	private String getTimeTag(Date time) {
		String timeTag = "";
		Calendar cal = Calendar.getInstance();
		String[] split =TimeFormatter.currentDateParts();
		// Builds midnight today from the year, month and day parts; Calendar months start at 0,
		// which is why one is subtracted.
		cal.set(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2]), 0, 0, 0);
		
		// Positive when time is before today's midnight. Example: 22:00 yesterday gives 2 h, so
		// "yesterday"; 10:00 two days ago gives 38 h, so the day before yesterday; exactly
		// midnight gives 0 and falls to the formatted date.
		long space = cal.getTimeInMillis() - time.getTime();
		if(space < 0){
			timeTag = context.getString(R.string.today);
		}else if(space > 0 && Math.abs(space) < 60 * 60 *24 * 1000){
			timeTag = context.getString(R.string.yesterday);
		}else if(space > 0 && Math.abs(space) < 60 * 60 *24 * 1000 * 2){
			timeTag = context.getString(R.string.the_day_before_yesterday);
		}else{
			timeTag = TimeFormatter.formatDate(time.getTime());
		}
		return timeTag;
	}
	
	private String getCallTime(int times,boolean isCall){
        StringBuffer buffer = new StringBuffer();
        String result = "";
        // Zero means the call never connected, worded by its direction. Example: 3725 s gives h 1,
        // m 2, s 5; a negative value appends nothing and yields the fail text.
        if (times == 0) {
            result = isCall?context.getString(R.string.un_send):context.getString(R.string.un_receiver);
        }else{
			int h =  times / 3600;
			int m =  times % 3600 / 60;
			int s = times % 60;
			buffer.append(h>0?h+context.getString(R.string.hours):"");
			buffer.append(m>0?m+context.getString(R.string.minute):"");
			buffer.append(s>0?s+context.getString(R.string.second_for_umeet):"");
            result = TextUtils.isEmpty(buffer.toString())?context.getString(R.string.fail):buffer.toString();
        }
        return result;
	}
	
	/**
	 * Caches one row's views; it is stored with setTag so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tvDateTag;
		TextView tvDateTime;
		TextView tvCallState;
		TextView tvCalltime;
		RelativeLayout detailLinear;
	}
	
	
}
