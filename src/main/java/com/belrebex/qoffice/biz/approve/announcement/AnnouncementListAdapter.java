/*
 * Backs a ListView with the ArrayList passed in, stored as the same instance, and gives every
 * position the announcement row type. getView creates a holder and row only when no recycled view
 * is offered, and otherwise reuses the holder kept in the view's tag before binding the item.
 */
package com.belrebex.qoffice.biz.approve.announcement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class AnnouncementListAdapter<T> extends BaseAdapter {

    private ArrayList<T> items;
    private Context context;

    public AnnouncementListAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        // items must not be null; it is dereferenced directly.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The inherited count is one view type, which matches getItemViewType returning the same
        // constant for every position; adding a second row type needs both changed.
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemHolder.TYPE_ANNOUNCEMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (null == convertView) {
            int type = getItemViewType(position);
            holder = ItemHolder.create(this.context, type);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            // The tag was set to the holder when this view was first created, so the cast recovers
            // the matching holder.
            holder = (ItemHolder) convertView.getTag();
        }

        holder.bind(this.items.get(position), position);
        return convertView;
    }

}
