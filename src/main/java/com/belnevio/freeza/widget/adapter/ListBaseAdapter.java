package com.belnevio.freeza.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * Adapter over a list of items, as ListDataAdapter.
 *
 * @param <T> item type
 */
public abstract class ListBaseAdapter<T> extends ListDataAdapter<T> {

	/**
	 * Adds nothing to ListDataAdapter; context and items pass straight through.
	 */
	public ListBaseAdapter(Context context, List<T> items) {
		super(context, items);
	}
}
