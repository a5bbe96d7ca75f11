/*
 * Fills the list of an OrgPopupWindow with plain strings, one text row each. A row click records
 * its position, closes the window and hands the position to the listener that the window returns
 * from getListener.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.util.List;

public class OrgListAdapter extends BaseAdapter {
    private Context context;
    private List<String> mItems;
    OrgPopupWindow mWindow;
    int mPosition;
    onItemClickListener mListener;

    public OrgListAdapter(OrgPopupWindow mWindows,
                          Context context, List<String> objects) {
        this.context = context;
        mItems = objects;
        this.mWindow = mWindows;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position; callers receive the position through the click listener
        // instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View view;
        // Fetched again on each bind, so each row uses whichever listener the window holds at that
        // time.
        mListener = mWindow.getListener();
        ViewHolder holder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.orgspinner_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.text.setText(mItems.get(position));
        //添加监听
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition = position;
                mWindow.close();
                // The view passed on is the convertView given to getView for this bind, not the
                // clicked view v; it is null when the row was newly inflated.
                mListener.click(mPosition, convertView);
            }
        });

        return view;
    }

    private class ViewHolder {
        public TextView text;
    }

    public interface onItemClickListener {
        void click(int position, View v);
    }
}
