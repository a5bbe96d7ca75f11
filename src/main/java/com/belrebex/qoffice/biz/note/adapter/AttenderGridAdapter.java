/*
 * Adapts a list of AttenderListVo to grid cells inflated from vote_member_item. Each cell's avatar
 * view is filled from the attender's name and uid, and its name view from the name. A null list
 * shows as an empty grid.
 */
package com.belrebex.qoffice.biz.note.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.youban.AttenderListVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * Grid of a note's attenders, each shown by avatar and name.
 */
public class AttenderGridAdapter extends BaseAdapter {

    private Context context;
    private List<AttenderListVo> attenders;

    public AttenderGridAdapter(Context context, List<AttenderListVo> attenders) {
        this.context = context;
        this.attenders = attenders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return attenders == null ? 0 : attenders.size();
    }

    @Override
    public Object getItem(int position) {
        return attenders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; a recycled one keeps its layout and just gets this
        // attender's data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vote_member_item, null);
        }
        AvatarImageView avatarView = ViewHolder.findView(convertView, R.id.group_member_avatar);
        TextView nameView = ViewHolder.findView(convertView, R.id.group_member_name);
        AttenderListVo attender = attenders.get(position);
        // The uid is turned into text because showUserAvatar takes it as a string, together with
        // the name.
        avatarView.showUserAvatar(attender.name, String.valueOf(attender.uid));
        nameView.setText(attender.name);
        return convertView;
    }
}
