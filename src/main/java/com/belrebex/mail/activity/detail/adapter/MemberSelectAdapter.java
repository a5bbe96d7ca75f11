/*
 * Binds user entries to member rows, each showing an avatar and the name, plus a checkbox when the
 * adapter was built as selectable. The checkbox reflects a caller-supplied map of selected users
 * keyed by uid.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;
import java.util.Map;

public class MemberSelectAdapter extends CommonAdapter<UserVo> {
    private boolean selectable;
    /**
     * Kept by reference, so changes the caller makes show on the next bind; it must be set before
     * a selectable adapter binds rows, since getView calls containsKey on it.
     */
    private Map<Long, UserVo> selectedUsers;

    public MemberSelectAdapter(Context context, List<UserVo> users, boolean selec) {
        super(context, users);
        selectable = selec;
    }

    public void setSelectedUsers(Map<Long, UserVo> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_member_item, null);
        }
        UserVo item = items.get(position);
        CheckBox checkBox = (CheckBox) ViewHolder.findView(convertView, R.id.check_box);
        if (selectable) {
            checkBox.setVisibility(View.VISIBLE);
            if (selectedUsers.containsKey(item.uid)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            // A non-selectable adapter hides the checkbox and never reads the map, so
            // selectedUsers may stay null.
            checkBox.setVisibility(View.GONE);
        }
        AvatarImageView avatarImageView = (AvatarImageView) ViewHolder.findView(convertView, R.id.select_member_item_avatar);
        avatarImageView.setTextSize(10);
        TextView nameText = (TextView) ViewHolder.findView(convertView, R.id.select_member_item_name);
        // The avatar receives the name together with the uid turned into a string.
        avatarImageView.setAvatar(item.name, item.uid+"");
        nameText.setText(item.name);
        return convertView;
    }
}
