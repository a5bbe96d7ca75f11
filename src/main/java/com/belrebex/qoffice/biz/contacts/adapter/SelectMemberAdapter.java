/*
 * Lists users as select_member_item rows, each with an avatar, a name and a checkbox. The avatar
 * is drawn from the user's name and uid. AppHelper decides the checkbox state from the selected
 * and disabled lists under selectMode and binds the name for displayType.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class SelectMemberAdapter extends CommonAdapter<UserVo> {

    private List<UserVo> selectedUsers;
    private List<UserVo> disabledUsers;
    private int selectMode;
    private int displayType;

    public SelectMemberAdapter(Context context, List<UserVo> list, List<UserVo> selectedUsers,
                               List<UserVo> disabledUsers, int selectMode, int displayType) {
        super(context, list);
        this.selectedUsers = selectedUsers;
        this.disabledUsers = disabledUsers;
        this.selectMode = selectMode;
        this.displayType = displayType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent; later calls reuse the view that was passed in.
            convertView = View.inflate(context, R.layout.select_member_item, null);
        }
        UserVo userVo = items.get(position);
        AvatarImageView avatarImageView = (AvatarImageView) ViewHolder.get(convertView, R.id.select_member_item_avatar);
        // The text size is set again on every bind, so a recycled view gets the same size.
        avatarImageView.setTextSize(10);
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.select_member_item_name);

        // The uid is converted to a string for the avatar.
        avatarImageView.setAvatar(userVo.name, String.valueOf(userVo.uid));
        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.check_box);
        // The checkbox is bound first. The checkbox, avatar and name view are then handed to
        // bindUserItem with the same displayType.
        AppHelper.bindUserCheckBox(checkBox, userVo, selectedUsers, disabledUsers, selectMode, displayType);
        AppHelper.bindUserItem(checkBox, avatarImageView, textView, userVo, displayType);
        return convertView;
    }
}
