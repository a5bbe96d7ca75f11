/*
 * Supplies the avatar cells for a grouped avatar grid of UserInfo entries. getView inflates or
 * reuses a cell, then sizes it from how many users the inherited items list holds, capped at five.
 * It then draws either the user's avatar or a default one. Cell size is pushed through setItemSize
 * on every getView call, so it always follows the current item count.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.GridAdapter;
import com.belrebex.uban.R;

import java.util.UUID;

public class GroupAvatarAdapter extends GridAdapter<UserInfo>
{

    private Context context;

    /**
     * Keeps the context for inflating cells and for converting dp to pixels.
     */
    public GroupAvatarAdapter(Context context){
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            // inflate is static on View, so calling it through the null reference still works; the
            // suppress annotation silences that warning.
            view = view.inflate(context, R.layout.group_avatar_item, null);
        }
        // 超过5个头像时按5个的尺寸显示
        int maxCount = 5;
        AvatarImageView avatarImageView = (AvatarImageView) view.findViewById(R.id.group_avatar);
        int size = 0;
        int mSize = items.size();

        // Counts above five fall to case 5, so ten members size like five. For 1 or 2 members no
        // case matches, size stays 0 and setItemSize receives 0 by 0.
        switch (mSize > maxCount ? maxCount : mSize)
        {
            case 3:
                size = AppHelper.dpToPx(context, 20);
                avatarImageView.setTextSize(8f);
                break;
            case 4:
                size = AppHelper.dpToPx(context, 20);
                avatarImageView.setTextSize(8f);
                break;
            case 5:
                size = AppHelper.dpToPx(context, 20);
                avatarImageView.setTextSize(8f);
                break;
            default:
                break;
        }
        // Runs before binding on every call, so each cell, new or recycled, gets the size for the
        // current count.
        setItemSize(size, size);
        UserInfo bean = items.get(position);
        if(bean != null) {
                // A user id that is empty or "0" counts as no user and gets the default head
                // drawable.
                if (!TextUtils.isEmpty(bean.getUserId()) && !bean.getUserId().equals("0")) {
                    avatarImageView.setUserAvatar(bean.getUserName(), bean.getUserId());
                } else {
                    // A new random UUID string is passed on each bind, so the key differs every
                    // time this cell is drawn.
                    avatarImageView.setDefaultAvatar(UUID.randomUUID().toString(), R.drawable.xx_ic_head_default_xiao);
                }
        }
        return view;
    }

}
