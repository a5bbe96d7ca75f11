/*
 * Lists chat groups and picks an avatar style for each one. Security groups get a fixed colored
 * placeholder, groups with more than one member get a grid of member avatars, and the rest get a
 * single avatar built from the name. A member-count label is written only after
 * setShowMemberCount(true), and that flag is read on every bind.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseListAdapter<GroupVo> {

	private boolean showMemberCount;// 是否显示群人数

	public GroupListAdapter(Context context, List<GroupVo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_group_item, null);
		}
		TextView groupName = (TextView) ViewHolder.get(convertView, R.id.group_item_name);
		CustomGridList groupAvatar = (CustomGridList) ViewHolder.get(convertView, R.id.group_item_avatar);
		AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.group_item_avatar_single);
		TextView groupCount = (TextView) ViewHolder.get(convertView, R.id.group_item_count);

		GroupVo group = items.get(position);

		if (group.isSecurit) {
			// Security groups get the localized prefix before their name and a fixed color and
			// icon instead of member avatars.
			groupName.setText(context.getResources().getString(R.string.security_pre) + group.name);
			groupAvatar.setVisibility(View.GONE);
			avatar.setVisibility(View.VISIBLE);
			avatar.setPlaceholder(context.getResources().getColor(R.color.security_bg_color),R.drawable.list_chat_security);
		} else {
			groupName.setText(group.name);
			if (group.members != null && group.members.size() > 1) {
				groupAvatar.setVisibility(View.VISIBLE);
				avatar.setVisibility(View.GONE);
				// The grid keeps its adapter across rebinds of a recycled row; one is created only
				// the first time.
				GroupAvatarAdapter adapter = (GroupAvatarAdapter) groupAvatar
						.getAdapter();
				if (adapter == null) {
					adapter = new GroupAvatarAdapter(context);
					groupAvatar.setAdapter(adapter);
				}

				List<UserInfo> users = group.members;
				// Two-member groups are copied into a new list with an extra entry whose user id
				// is "0", so the grid receives three items, e.g. members [A, B] become [A, B, 0];
				// copying leaves group.members unchanged.
				if (users.size() == 2) {
					users = new ArrayList<>();
					users.addAll(group.members);
					UserInfo userInfo = new UserInfo();
					userInfo.setUserId("0");
					users.add(userInfo);
				}
				adapter.setItems(users);
				adapter.refresh();
			} else {
				groupAvatar.setVisibility(View.GONE);
				avatar.setVisibility(View.VISIBLE);
				// Reached for a null member list or one with zero or one members.
				avatar.setNameAndPlaceholder(group.name, R.drawable.xx_ic_head_default);
			}
		}

		if (showMemberCount) {
			groupCount.setText(String.valueOf(group.memberCount));
		} else {
			groupCount.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Takes effect on rows bound after the call, so visible rows only change once the list redraws
	 * them.
	 */
	public void setShowMemberCount(boolean showMemberCount) {
		this.showMemberCount = showMemberCount;
	}
}
