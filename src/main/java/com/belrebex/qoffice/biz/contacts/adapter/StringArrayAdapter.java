/*
 * Shows the strings of one string-array resource as plain text rows, loading the array once in the
 * constructor. getView caches each row's TextView in the row tag so recycled rows skip
 * findViewById.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.util.Arrays;
import java.util.List;

public class StringArrayAdapter extends BaseAdapter {
	private List<String> items;

	private Context context;

	@Override
	public Object getItem(int position) {
		// Returns the same String as getItemAt.
		return getItemAt(position);
	}

	public StringArrayAdapter(Context context, int arrayID) {
		this.context = context;
		// Arrays.asList yields a fixed-size list, so items cannot be added or removed later.
		items = Arrays.asList(this.context.getResources().getStringArray(arrayID));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public String getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
			textView = (TextView) convertView.findViewById(R.id.dialog_list_item_tv);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(getItemAt(position));
		return convertView;
	}
}
