/*
 * Adapter that shows each member of the given list as one umeet_connect_item view with avatar and
 * name, reusing recycled views.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;

/**
 * The members being called, avatar and name side by side, while the meeting connects.
 */
public class GridViewForUmeetingConnect extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * This is the caller's own list, kept by reference, so changes to it show once the caller
     * notifies the adapter.
     */
    private final ArrayList<PhoneMemberVo> phoneMemberVos;

    public GridViewForUmeetingConnect(Context context, ArrayList<PhoneMemberVo> phoneMemberVos) {
        this.inflater = LayoutInflater.from(context);
        this.phoneMemberVos = phoneMemberVos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position of
        // it.
        return phoneMemberVos == null ? 0 : phoneMemberVos.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneMemberVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.umeet_connect_item, parent, false);
        }
        AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.umeet_connect_image);
        TextView name = (TextView) convertView.findViewById(R.id.umeet_connect_name);
        PhoneMemberVo member = phoneMemberVos.get(position);
        name.setText(member.getDisplayName());
        // fromType 2 takes its avatar from the member's business card data; any other type uses
        // the user id.
        if (member.getFromType() == 2) {
            avatar.setBusinessCardAvatar(member.getDisplayName(), member.getBussinessCardIV());
        } else {
            avatar.setUserAvatar(member.getDisplayName(), member.getUserId());
        }
        return convertView;
    }
}
