/*
 * Shows frequently contacted users as rows of name, title and avatar, reusing a recycled row when
 * the list provides one. Child views are looked up by id through ViewHolder.get on every bind, and
 * nothing else is kept between calls.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class FrequentUserAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<FrequentUserVo> users;

	public FrequentUserAdapter(Context context, List<FrequentUserVo> users) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the row gets no layout parameters from the list.
			convertView = inflater.inflate(R.layout.simple_list_item_4, null);
		}
		TextView nameTV = (TextView) ViewHolder.get(convertView, R.id.tv_title);
		TextView titleTV = (TextView) ViewHolder.get(convertView, R.id.tv_sub_title);
		AvatarImageView imgAvatar = (AvatarImageView) ViewHolder.get(convertView, R.id.img_avatar);
		// Applied on every bind, so recycled and newly inflated rows look the same.
		imgAvatar.setTextSize(10.f);
		FrequentUserVo user = users.get(position);
		nameTV.setText(user.name);
		titleTV.setText(user.title);
		// The uid is handed to the avatar as is, with the name alongside it.
		imgAvatar.setAvatar(user.name, user.uid);
		return convertView;
	}

}
