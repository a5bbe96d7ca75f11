/*
 * Groups a list of OrgInfo records by org name and feeds them to an ExpandableListView. Each
 * distinct name becomes one group, and each record becomes one row showing the admin's avatar,
 * name and mobile number. The constructor builds the name-to-records map and the title list once;
 * every count, getter and view method then finds a row by indexing the title list first and the
 * map second, so the two must stay in step. The phone and message icons carry a Bundle tag with
 * the number and an action type, and the adapter, as their click listener, reads that tag to start
 * a call or SMS intent.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.login.OrgInfo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 账号分组列表
 *
 *
 */
public class AccountGroupAdapter extends BaseExpandableListAdapter
		implements OnClickListener {
	private Context context;
	/**
	 * Keyed by org name, and each list keeps its records in input order.
	 */
	private HashMap<String, ArrayList<OrgInfo>> groupedChildren;
	/**
	 * Copied from groupedChildren's key set, so group order follows HashMap iteration rather than
	 * input order or sorting.
	 */
	private ArrayList<String> groupTitles;
	private LayoutInflater inflater;

	public AccountGroupAdapter(Context context, ArrayList<OrgInfo> orgInfos) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 初始化子项
		groupedChildren = new HashMap<String, ArrayList<OrgInfo>>();
		ArrayList<OrgInfo> childs = new ArrayList<OrgInfo>();

		// 将数据按组名归类
		for (int i = 0; i < orgInfos.size(); i++) {
			// The first record for a name creates its list and later ones append to it. For
			// example, names A, B, A give A → [1st, 3rd] and B → [2nd].
			if (groupedChildren.get(orgInfos.get(i).getOrgName()) == null) {
				Log.v("tag", "a");
				childs = new ArrayList<OrgInfo>();
				childs.add(orgInfos.get(i));
				groupedChildren.put(orgInfos.get(i).getOrgName(), childs);
			} else {
				Log.v("tag", "b");
				childs = groupedChildren.get(orgInfos.get(i).getOrgName());
				childs.add(orgInfos.get(i));
				groupedChildren.put(orgInfos.get(i).getOrgName(), childs);
			}
		}

		// create a set of group titles
		groupTitles = new ArrayList<String>();
		// Every key was added together with at least one record, so each title maps to a non-empty
		// list.
		Set<String> temp = groupedChildren.keySet();
		for (String string : temp) {
			groupTitles.add(string);
		}
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// An out-of-range groupPosition throws from groupTitles.get before the map is consulted.
		return groupedChildren.get(groupTitles.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupedChildren.get(groupTitles.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id; for example, group 2, child 3 gives 203.
		return groupPosition * 100 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are derived from positions, so the list must not treat them as stable across data
		// changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A recycled row already carries its GroupViewHolder in its tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_loginnopremisson_itemtitle, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.alit_text);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.titleView.setText(getGroup(groupPosition).toString());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Same holder pattern as group rows: lookups happen once per inflated row, and every later
		// bind reuses the cached views.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.activity_loginnopremisson_item, null);
			holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.ali_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.ali_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.ali_telphone);
			holder.phoneIconView = (ImageView) convertView.findViewById(R.id.ali_phoneicon);
			holder.messageIconView = (ImageView) convertView.findViewById(R.id.ali_mmessageicon);
			holder.dividerView = convertView.findViewById(R.id.alpi_line);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		OrgInfo orgInfo = (OrgInfo) getChild(groupPosition, childPosition);

		// 设置名字头像
		holder.avatarView.setVisibility(View.VISIBLE);
		holder.avatarView.setTextSize(13);
		holder.avatarView.setDefaultAvatar(orgInfo.getAdminName(), 0);
		holder.nameView.setText(orgInfo.getAdminName());
		holder.phoneView.setText(orgInfo.getAdminMobile());
		// The divider shows between rows and after the last row of the final group; it is hidden
		// only under the last row of every other group.
		if (!isLastChild) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {

			if (groupPosition == (groupTitles.size() - 1)) {
				holder.dividerView.setVisibility(View.VISIBLE);
			} else {
				holder.dividerView.setVisibility(View.GONE);
			}
		}
		// A new Bundle on every bind means a recycled icon always carries the number of the row it
		// now shows.
		Bundle tag = new Bundle();
		tag.putString("phone", orgInfo.getAdminMobile());
		tag.putString("type", "typephone");
		holder.phoneIconView.setTag(tag);
		holder.phoneIconView.setOnClickListener(this);

		Bundle messagetag = new Bundle();
		messagetag.putString("phone", orgInfo.getAdminMobile());
		messagetag.putString("type", "message");
		holder.messageIconView.setTag(messagetag);
		holder.messageIconView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows cannot be selected; the only interaction is through the phone and message icons.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the icons bound in getChildView have this Bundle tag. Its type picks ACTION_CALL
		// with a tel: URI, which places the call directly, or ACTION_SENDTO with an smsto: URI,
		// which opens a messaging app addressed to the number.
		Bundle tag = (Bundle) v.getTag();
		String type = tag.getString("type");
		String phone = tag.getString("phone");
		if (type.equals("typephone")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			context.startActivity(intent);
		}
		if (type.equals("message")) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ phone));
			context.startActivity(intent);
		}
	}

	/**
	 * Caches the title view of a group row in the row's tag.
	 */
	class GroupViewHolder {
		TextView titleView;
	}

	/**
	 * Caches the child row's views so that binding does no lookups.
	 */
	class ChildViewHolder {
		AvatarImageView avatarView;
		TextView nameView;
		TextView phoneView;
		ImageView phoneIconView;
		ImageView messageIconView;
		View dividerView;
	}
}
