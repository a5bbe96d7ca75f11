/*
 * Shows group members as a five-across grid of square avatars with names. In delete mode it puts a
 * delete badge on every member except the signed-in user. The avatar side is fixed in the
 * constructor from the screen width, and setDeleteMode redraws the grid.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class GroupMemberAdapter extends CommonAdapter<GroupMemberVo> {

    private boolean deleteMode;
    private String userId;
    private int avartarSize;

    public GroupMemberAdapter(Context context, List<GroupMemberVo> entity) {
        super(context, entity);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margin = context.getResources().getDimensionPixelSize(R.dimen.group_member_margin);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.group_member_padding);
        // Five avatars, with padding on both sides of each. For example, width 1080, margin 20 and
        // padding 10 give (1080 - 40 - 100) / 5 = 188.
        avartarSize = (screenWidth - margin * 2 - padding * 10) / 5;
        // Captured once, so the signed-in user's own row never offers delete.
        userId = AccountManager.getInstance().getUserId();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_member_item, null);
        }

        GroupMemberVo vo = items.get(position);
        AvatarImageView avatar = ViewHolder.get(convertView, R.id.group_member_avatar);

        // Resizes the layout's own params object in place, so other params set in the layout are
        // kept.
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        params.width = avartarSize;
        params.height = avartarSize;
        avatar.setLayoutParams(params);
        avatar.setUserAvatar(vo.name, vo.uid);

        TextView name = ViewHolder.get(convertView, R.id.group_member_name);
        name.setText(vo.name);
        ImageView delete = ViewHolder.get(convertView, R.id.group_member_delete);
        // The signed-in user's entry is excluded, so it can never be marked for removal here.
        if (deleteMode && !userId.equals(vo.uid)) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        return convertView;
    }

}
