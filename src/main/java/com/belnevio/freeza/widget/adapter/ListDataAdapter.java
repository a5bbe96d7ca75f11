/*
 * Base adapter over a List: count, item and id come from the list, and subclasses build each row
 * view in getView.
 */
package com.belnevio.freeza.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/***********************************
 * 基于list数据的adapter
 *
 * @param <T> item type
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;

	public ListDataAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it follows the row rather than the item.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

}
