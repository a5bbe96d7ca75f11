/*
 * Feeds a grid of meeting members with avatars and names, and adds a trailing add-people tile
 * while there are fewer than 16 members and isNotAdd is false. Members are read from a list shared
 * with the caller. The optional delete button removes an entry from that list, refreshes the grid
 * and posts PhoneMemberRemovedEvent with the removed phone.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.event.PhoneMemberRemovedEvent;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class UmtGridViewAdapter extends BaseAdapter {

	ArrayList<PhoneMemberVo> infos = new ArrayList<PhoneMemberVo>();
	private LayoutInflater inflater;
	/**
	 * When true, every member except the first shows a delete button.
	 */
	private boolean deleteTag;
	/**
	 * Stores setIsAdd's argument unchanged; when true, no add tile is counted or drawn.
	 */
	private boolean isNotAdd;

	public UmtGridViewAdapter(Context context,
			ArrayList<PhoneMemberVo> infos, boolean deleteTag) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		this.deleteTag = deleteTag;
	}
	public void setIsAdd(boolean isAdd)
	{
		isNotAdd = isAdd;
	}
	public void setInfos(ArrayList<PhoneMemberVo> infos)
	{
		// Keeps the caller's list itself rather than a copy, so delete also removes from that
		// list.
		this.infos = infos;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Examples: 5 members give 6 cells with the last one as the add tile, 16 members give 16
		// cells and no tile, and 20 members still give 16, so only the first 16 are shown.
		int ret = 0;
		
		if(isNotAdd)
		{
			ret = infos.size();
		}
		else if (infos.size() < 16)
			ret = infos.size() + 1;
		else
			ret = 16;
		return ret;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the members, such as the add tile, return null.
		if (position < infos.size())
			return infos.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.umeet_txl_gridview, null);
			vh = new ViewHolder();
			vh.imv = (AvatarImageView) convertView.findViewById(R.id.imv_txl_grid);
			vh.tvname = (TextView) convertView.findViewById(R.id.tv_txl_name);
			vh.imv_delete = (LinearLayout) convertView.findViewById(R.id.delete_linear);
			
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// This condition matches the extra cell counted in getCount.
		if(!isNotAdd && (position >= infos.size() && infos.size() < 16))
		{
			vh.tvname.setText(R.string.add_people);
			vh.imv.setImageResource(R.drawable.yb_xjsx_ic);
			vh.imv_delete.setVisibility(View.GONE);
		}
		else {
			PhoneMemberVo umtlist = infos.get(position);
			if(!TextUtils.isEmpty(umtlist.getName()))
			{
				vh.tvname.setText(umtlist.getName());
			}
			else
			{
				vh.tvname.setText(umtlist.getPhone());
			}
			vh.imv.loadAvatarByUid(umtlist.getDisplayName(), umtlist.getUserId());
			vh.imv.setTextSize(10);
			vh.imv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The phone is read before delete removes the entry; position is the one bound
					// when this view was last drawn, and notifyDataSetChanged rebinds it
					// afterwards.
					PhoneMemberVo vo = infos.get(position);
					String phone = vo.getPhone();
					delete(position);
					EventBus.getDefault().post(new PhoneMemberRemovedEvent(phone));
				}
			});
			if(deleteTag){
				// The first member never shows a delete button.
				if(position != 0){
					vh.imv_delete.setVisibility(View.VISIBLE);
				}else{
					vh.imv_delete.setVisibility(View.GONE);
				}
				
			}else{
				vh.imv_delete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	public void delete(int position){
		// Any exception from remove is printed and swallowed, and the grid is still refreshed.
		try {
			infos.remove(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		notifyDataSetChanged();
	}
	class ViewHolder {
		AvatarImageView imv;
		TextView tvname;
		LinearLayout imv_delete;
	}

}
