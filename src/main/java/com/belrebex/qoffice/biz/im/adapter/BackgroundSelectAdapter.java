/*
 * Supplies a grid of eight fixed chat background drawables, each drawn as a square tile with a
 * check mark on the selected one. The tile side is worked out once from the screen width in the
 * constructor, and setSelectedIndex moves the check mark by redrawing the grid.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.uban.R;

public class BackgroundSelectAdapter extends BaseAdapter {

    /**
     * Order matters: a tile's position is its index in this array, and that index is what
     * setSelectedIndex and getItem use.
     */
    private int[] backgroundIds = new int[] {
            R.drawable.hhbj_0, R.drawable.hhbj_1, R.drawable.hhbj_2, R.drawable.hhbj_3, R.drawable.hhbj_4,
            R.drawable.hhbj_5, R.drawable.hhbj_6, R.drawable.hhbj_7
    };

    private Context context;
    private int itemSize;
    /**
     * Starts at 0, so the first background shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    public BackgroundSelectAdapter(Context context) {
        this.context = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.picture_select_padding);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.list_padding);
        // Three tiles fit across the width left after padding and margin on both sides. For
        // example, width 1080, padding 16 and margin 24 give (1080 - 32 - 48) / 3 = 333 with
        // integer division.
        itemSize = (screenWidth - padding * 2 - margin * 2) / 3;
    }

    @Override
    public int getCount() {
        return backgroundIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_backgroud_item, null);
        }

        ImageView icon = ViewHolder.get(convertView, R.id.image_checkbox);
        if (position == selectedIndex) {
            icon.setImageResource(R.drawable.contacts_select);
        } else {
            icon.setImageResource(R.drawable.contacts_unselect);
        }

        ImageView item = ViewHolder.get(convertView, R.id.image_item);
        item.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        item.setImageResource(backgroundIds[position]);
        return convertView;
    }

}
