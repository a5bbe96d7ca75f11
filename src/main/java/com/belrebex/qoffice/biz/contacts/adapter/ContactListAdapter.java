/*
 * Renders a mixed contact-picker list in which each OrgViewItem's type field picks one of five row
 * kinds: section titles, branches, organizations, MPJ rows and selectable people. getView inflates
 * a view and tags it with a holder only when no view is recycled. It then casts the tag back by
 * type and fills it, so a row's type and its holder class must agree. Person rows pass the
 * selected and unselectable lists, the mode and the flags to AppHelper, which sets the checkbox
 * state.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgViewItem;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	private Context context;
	private List<OrgViewItem> items;

	/**
	 * Users currently checked; passed with unselectableUsers to AppHelper.bindUserCheckBox on
	 * every person row.
	 */
	private List<UserVo> selectedUsers;

	private List<UserVo> unselectableUsers;

	private LayoutInflater inflater;

	/**
	 * Both are handed unchanged to AppHelper for every person row.
	 */
	private int selectMode;
	private int selectFlags;

	public ContactListAdapter(Context context, List<OrgViewItem> items, List<UserVo> selectedUsers,
			List<UserVo> unselectableUsers, int selectMode, int selectFlags) {
		this.context = context;
		this.items = items;
		this.selectedUsers = selectedUsers;
		this.unselectableUsers = unselectableUsers;
		this.inflater = LayoutInflater.from(context);
		this.selectMode = selectMode;
		this.selectFlags = selectFlags;
	}

	/**
	 * Row kinds read from OrgViewItem.type; they must stay in 0..4 because getViewTypeCount
	 * reports 5 and ListView requires every view type to be below that count.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_BRANCH = 1;
	public static final int TYPE_PERSON = 2;
	public static final int TYPE_ORGANIZATION = 3;
	public static final int TYPE_MPJ = 4;

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only passes back a convertView built for the same view type, so the holder
		// found in the tag below matches the cast for this type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_PERSON:
				convertView = inflater.inflate(R.layout.person_select_item, null);
				convertView.setTag(new PersonHolder(convertView));
				break;
			case TYPE_BRANCH:
			case TYPE_ORGANIZATION:
			case TYPE_MPJ:
				convertView = inflater.inflate(R.layout.department_item, null);
				convertView.setTag(new DepartmentHolder(convertView));
				break;
			case TYPE_TITLE:
				convertView = inflater.inflate(R.layout.title_item, null);
				convertView.setTag(new TitleHolder(convertView));
				break;
			default:
				break;
			}
		}
		switch (type) {
		case TYPE_PERSON:
			PersonHolder personHolder = (PersonHolder) convertView.getTag();

			UserVo user = items.get(position).userVo;
			if (user != null) {
				// The title falls back in order: the user's title, else the mobile number when uid
				// is zero or negative, else an empty string, which also clears text left from a
				// recycled row.
				if (user.title != null) {
					personHolder.titleView.setText(user.title);
				} else if (user.uid <= 0) {
					personHolder.titleView.setText(user.mobile);
				} else {
					personHolder.titleView.setText("");
				}
				// Users with uid <= 0 get a null id, so the avatar is drawn from the name alone.
				personHolder.avatarView.setAvatar(user.name, user.uid <= 0 ? null : String.valueOf(user.uid));

				AppHelper.bindUserCheckBox(personHolder.checkBox, user, selectedUsers, unselectableUsers, selectMode,
						selectFlags);
				AppHelper.bindUserItem(personHolder.checkBox, personHolder.avatarView, personHolder.nameView, user, selectFlags);
			}
			break;
		case TYPE_BRANCH:
			DepartmentHolder departmentHolder = (DepartmentHolder) convertView.getTag();
			BranchVo branchVo = items.get(position).branchVo;
			departmentHolder.nameView.setText(branchVo.name);
			// Concatenating with an empty string turns the int into text; passing the int itself
			// to setText would be read as a string resource id.
			departmentHolder.countView.setText(branchVo.userCounts + "");
			break;
		case TYPE_ORGANIZATION:
			departmentHolder = (DepartmentHolder) convertView.getTag();
			OrganizationVo organizationVo = items.get(position).organizationVo;
			departmentHolder.nameView.setText(organizationVo.name);
			break;
		case TYPE_MPJ:
			departmentHolder = (DepartmentHolder) convertView.getTag();
			// MPJ rows carry no data of their own and always show the same localized label.
			String mpjNameS = context.getString(R.string.chose_from_mpj);
			departmentHolder.nameView.setText(mpjNameS);
			break;
		case TYPE_TITLE:
			TitleHolder titleHolder = (TitleHolder) convertView.getTag();
			if (items.get(position).title != null)
				titleHolder.titleView.setText(items.get(position).title);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so later binds skip findViewById.
	 */
	class PersonHolder {
		TextView nameView;
		TextView titleView;
		AvatarImageView avatarView;
		CheckBox checkBox;

		PersonHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_name);
			titleView = (TextView) convertView.findViewById(R.id.tv_title);
			avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
			checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			// The avatar's text size is set once, when the view is inflated, not on every bind.
			avatarView.setTextSize(10.f);
		}
	}

	/**
	 * Shared by branch, organization and MPJ rows; only branch rows write countView.
	 */
	class DepartmentHolder {
		TextView nameView;

		TextView countView;

		DepartmentHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_name);
			countView = (TextView) convertView.findViewById(R.id.tv_user_count);
		}
	}

	class TitleHolder {
		TextView titleView;

		TitleHolder(View convertView) {
			titleView = (TextView) convertView.findViewById(R.id.tv_title);
		}
	}

}
