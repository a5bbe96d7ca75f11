/*
 * Feeds a text-only grid of members, one cell per entry, each showing the member's display name.
 * When deleteTag is set, every cell shows a delete button that removes its entry from the list
 * shared with the caller and refreshes the grid.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class UmtOtherGridViewAdapter extends BaseAdapter {

	private ArrayList<PhoneMemberVo> infos;
	private Context context;
	private LayoutInflater inflater;
	private boolean deleteTag;

	public UmtOtherGridViewAdapter(Context context,
			ArrayList<PhoneMemberVo> infos, boolean deleteTag) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		this.context = context;
		this.deleteTag = deleteTag;
	}

	@Override
	public int getCount() {
		int ret = 0;
		// A null list is shown as an empty grid.
		if (infos != null)
			ret = infos.size();

		return ret;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.umeet_txl_other_gridview,
					null);
			vh = new ViewHolder();
			vh.tvname = (TextView) convertView.findViewById(R.id.tv_txl_name);
			vh.imv_txl_delete = (LinearLayout) convertView.findViewById(R.id.delete_linear);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Unlike UmtGridViewAdapter, this shows the delete button on every cell, including the
		// first.
		if(deleteTag){
			vh.imv_txl_delete.setVisibility(View.VISIBLE);
		}else{
			vh.imv_txl_delete.setVisibility(View.GONE);
		}
		PhoneMemberVo umtlist = infos.get(position);
		vh.tvname.setText(umtlist.getDisplayName());
		vh.imv_txl_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete(position);
				
			}
		});
		return convertView;
	}
	/**
	 * Removes from the caller's list and only refreshes this grid; no removal event is posted.
	 */
	public void delete(int position){
		PhoneMemberVo vo = infos.get(position);
		String phone = vo.getPhone();
		infos.remove(position);
		notifyDataSetChanged();
	}
	class ViewHolder {
		TextView tvname;
		LinearLayout imv_txl_delete;
		
	}

}
