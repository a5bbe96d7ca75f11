/*
 * Binds call-history records to list rows, sharing the caller's list by reference so that changes
 * made there appear after notifyDataSetChanged. Each row shows the joined member names in red when
 * the record is unread, plus the formatted time. The detail button logs two analytics events and
 * opens UmeetDetail for the record. A tap on the call-again area reports that record's meeting id,
 * the "asyCreate" code, its members and its single-meeting flag to the ItemClickListener, and a
 * long press there reports the row position.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QueryListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PhoneRecordVo> beanList;
	Context context;
	ItemClickListener itemClickListener;
	/**
	 * The owning screen implements this, so taps and long presses on a row are handled by it
	 * rather than by the adapter.
	 */
	interface ItemClickListener{
		public  void clickItem(String meetId, String transCode,ArrayList<PhoneMemberVo> umeetMems,boolean canTalk);
		public  void  longClickItem(int position);
	}

	public QueryListViewAdapter(Context context, List<PhoneRecordVo> list,
			ItemClickListener clickListener) {
		this.beanList = list;
		this.context = context;
		this.itemClickListener = clickListener;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of throwing.
		return null != beanList ? beanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are recycled through the ViewHolder tag, but both listeners are set again on every
	 * bind, so a reused row always acts on the record at its current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 视图复用
		final ViewHolder holder;

		if (convertView == null) {
			// 创建一个ViewHolder
			holder = new ViewHolder();
			//加载子布局文件
			convertView = inflater.inflate(R.layout.query_umeet_lsitview_item, null);
			//初始化item的各控件
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.btnCallDetail = convertView.findViewById(R.id.btnToCall);
			holder.callAgain = (RelativeLayout) convertView.findViewById(R.id.call_again);
			
			//将布局文件与视图绑定，复用，加快界面的显示速度
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//取出该位置对应的实体类数据
		final PhoneRecordVo vo = beanList.get(position);
		//显示成员名称
		holder.tvName.setText(getTwoMemberName(position));
		//如果是未读记录则显示红色，否则显示默认标题颜色
		if(beanList.get(position).isUnread()){
			holder.tvName.setTextColor(context.getResources().getColor(R.color.s_red_color));
		}else{
			holder.tvName.setTextColor(context.getResources().getColor(R.color.phone_record_title_color));
		}
		//格式化时间显示
		holder.tvTime.setText(TimeFormatter.formatMinuteDateTime(vo.time));
		//点击进入详细界面
		holder.btnCallDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "calllogdetailbutton_click");
				DataClick.onEvent(602);
				UmeetDetail.startActivity(context, vo,false,2);
			}
		});
		//一键唤起
		holder.callAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag passed as canTalk is the record's isSingleMeeting() value.
				itemClickListener.clickItem(vo.meetId, "asyCreate", vo.umeetMembers,vo.isSingleMeeting());
			}
		});
		//删除一项
		holder.callAgain.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				itemClickListener.longClickItem(position);
				
				// Returning true consumes the long press, so the click handler does not also fire.
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Joins every member's display name, not just two, with "、" between them. For example, members
	 * A, B and C give "A、B、C", and an empty member list gives "". A null member list throws.
	 */
	private String getTwoMemberName(int position){

		StringBuilder nameStringBuilder = new StringBuilder();
		ArrayList<PhoneMemberVo> members= beanList.get(position).umeetMembers;
		int i=0;
		for(PhoneMemberVo vo : members){
			nameStringBuilder.append(vo.getDisplayName());
			
			i++;
			// The separator is added only while members remain, so the string never ends with "、".
			if((i<members.size())){
				nameStringBuilder.append("、");	
			}
		}
		String namesString = nameStringBuilder.toString();

		return namesString;

	}
	private String getString(int id) {
		return context.getResources().getString(id);
	}

	class ViewHolder {
		TextView tvName;
		TextView tvTime;
		RelativeLayout callAgain;
		View btnCallDetail;
	}

}
