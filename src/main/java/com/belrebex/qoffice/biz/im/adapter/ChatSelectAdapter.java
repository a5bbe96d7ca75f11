package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

/**
 * The chat's function grid (picture, disk, vote, card, red packet). The three arrays run in step;
 * an item's id is its icon's string resource, by which the grid's click picks the function.
 */
public class ChatSelectAdapter extends BaseAdapter {

    private final Context context;
    private final Integer[] icons;
    private final Integer[] colors;
    private final String[] titles;

    public ChatSelectAdapter(Context context, Integer[] icons, Integer[] colors, String[] titles) {
        this.context = context;
        this.icons = icons;
        this.colors = colors;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return icons[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_select_item, null);
        }
        FontIcon icon = (FontIcon) convertView.findViewById(R.id.chat_select_icon);
        icon.setText(icons[position]);
        icon.setTextColor(context.getResources().getColor(colors[position]));
        TextView title = (TextView) convertView.findViewById(R.id.chat_select_title);
        title.setText(titles[position]);
        return convertView;
    }
}
