/*
 * Lists type strings and marks the one equal to selectedItem with a visible check image, hiding
 * the image on every other row.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.uban.R;

public class TypeSelectAdapter extends BaseAdapter {

    private Context context;
    private String selectedItem;
    private String[] items;
    private LayoutInflater inflater;

    public TypeSelectAdapter(Context context, String[] items, String selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is passed in; recycled rows are rebound below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_type, null);
        }
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.type);
        textView.setText(items[position]);

        ImageView selectImg = (ImageView) ViewHolder.get(convertView, R.id.select);
        // selectedItem must not be null here, since equals is called on it; the match is exact and
        // case-sensitive.
        if (selectedItem.equals(items[position])) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.GONE);
        }
        return convertView;
    }
}
