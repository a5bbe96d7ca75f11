/*
 * Renders conversations for a chat picker with one of three avatar styles. A secure conversation
 * gets a prefixed name and a fixed security avatar. A type 2 conversation with more than one
 * avatar entry gets a grid of member avatars. Every other conversation shows a single avatar: a
 * name avatar for type 2, and otherwise a user avatar keyed by the conversation id. Each branch
 * makes exactly one of the grid and the single avatar visible.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class SelectChatAdapter extends CommonAdapter<IConversation> {

    public SelectChatAdapter(Context context, List<IConversation> entity) {
        super(context, entity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_chat_item, null);
        }
        AvatarImageView leader = ViewHolder.get(convertView, R.id.select_chat_item_avatar);
        TextView name = ViewHolder.get(convertView, R.id.select_chat_item_name);
        CustomGridList ivAvar = ViewHolder.get(convertView, R.id.select_chat_item_group_avatar);
        IConversation conv = items.get(position);
        List<UserInfo> userInfos = conv.getGroupAvatars();

        // Secure rows skip the group-avatar logic entirely.
        if (conv.isSecurit()) {
            name.setText(context.getResources().getString(R.string.security_pre) + conv.getName());
            ivAvar.setVisibility(View.GONE);
            leader.setVisibility(View.VISIBLE);
            leader.setSecurityAvatar(context.getResources().getColor(R.color.security_bg_color),
                    R.drawable.list_chat_security);
        } else {
            // Needs at least two entries; a group with one entry or none falls through to the
            // single name avatar.
            if (conv.getConversationType() == 2 && userInfos != null
                    && userInfos.size() > 1) {
                ivAvar.setVisibility(View.VISIBLE);
                GroupAvatarAdapter groupAdapter = new GroupAvatarAdapter(context);
                ivAvar.setAdapter(groupAdapter);
                List<UserInfo> temps = conv.getGroupAvatars();
                // two avatars are padded with a placeholder entry
                if (temps.size() == 2) {
                    // A new list is built so the list returned by getGroupAvatars is not changed.
                    // For example, 2 entries become 3, the extra one having user id "0".
                    temps = new ArrayList<>();
                    temps.addAll(conv.getGroupAvatars());
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId("0");
                    temps.add(userInfo);
                }

                // The grid adapter is given its items and its grid before refresh draws them.
                groupAdapter.setItems(temps);
                groupAdapter.setGridList(ivAvar);
                groupAdapter.refresh();
                leader.setVisibility(View.GONE);
            } else {
                ivAvar.setVisibility(View.GONE);
                leader.setVisibility(View.VISIBLE);
                if (conv.getConversationType() == 2) {
                    leader.setNameAvatar(conv.getName(), R.drawable.xx_ic_head_default);
                } else {
                    leader.setUserAvatar(conv.getName(), conv.getCid());
                }
            }
            name.setText(conv.getName());
        }

        return convertView;
    }
}
