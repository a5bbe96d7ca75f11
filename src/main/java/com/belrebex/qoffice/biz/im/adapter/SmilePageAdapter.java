package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;

/**
 * Pages of the small emoji, rows by columns each, the last cell of a page the delete key. A tap
 * hands the emoji's name, or the delete, to the listener.
 */
public class SmilePageAdapter extends PagerAdapter {

    public interface OnSmileClickListener {
        void onSmileClicked(String text);

        void onDeleteClicked();
    }

    private final Context context;
    private final int rows;
    private final int columns;
    private final OnSmileClickListener listener;

    public SmilePageAdapter(Context context, int rows, int columns, OnSmileClickListener listener) {
        this.context = context;
        this.rows = rows;
        this.columns = columns;
        this.listener = listener;
    }

    private int perPage() {
        return rows * columns - 1;
    }

    @Override
    public int getCount() {
        return (EmojiParser.smileIds.length + perPage() - 1) / perPage();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int page) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(columns);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new PageAdapter(page));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
                if (cell == perPage()) {
                    listener.onDeleteClicked();
                } else if (id >= 0) {
                    listener.onSmileClicked(EmojiParser.smileNameMap.get(EmojiParser.smileIds[(int) id]));
                }
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * One page; a cell's id is its emoji's index, or -1 for an empty cell.
     */
    private class PageAdapter extends BaseAdapter {

        private final int page;

        PageAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return rows * columns;
        }

        @Override
        public Object getItem(int cell) {
            return cell;
        }

        @Override
        public long getItemId(int cell) {
            int index = page * perPage() + cell;
            return cell < perPage() && index < EmojiParser.smileIds.length ? index : -1;
        }

        @Override
        public View getView(int cell, View convertView, ViewGroup parent) {
            ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    parent.getHeight() > 0 ? parent.getHeight() / rows : AbsListView.LayoutParams.WRAP_CONTENT));
            long index = getItemId(cell);
            if (cell == perPage()) {
                imageView.setImageResource(R.drawable.smile_delete);
            } else if (index >= 0) {
                imageView.setImageResource(EmojiParser.smileIds[(int) index]);
            } else {
                imageView.setImageDrawable(null);
            }
            return imageView;
        }
    }
}
