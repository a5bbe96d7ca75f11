/*
 * Shows the people already picked as avatars in a RecyclerView, one item per user.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which work with
 * SelectedPersonHolder, whose item view is the avatar itself.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class SelectedPersonAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserVo> users;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectedPersonHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectedPersonAdapter(Context context, List<UserVo> users) {
        this.context = context;
        this.users = users;
    }

    public SelectedPersonHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view
        AvatarImageView avatarImageView = (AvatarImageView) LayoutInflater.from(context).inflate(R.layout.select_avatar_item, parent, false);
        SelectedPersonHolder viewHolder = new SelectedPersonHolder(avatarImageView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // users must be non-null, since its size is read directly.
        return users.size();
    }

    public void bindHolder(SelectedPersonHolder holder, int position) {
        UserVo userVo = users.get(position);
        if (userVo != null) {
        	AvatarImageView avatarImageView = (AvatarImageView) holder.itemView;
        	// Alpha and text size are reset on every bind so a reused view does not keep earlier
        	// values.
        	avatarImageView.setAlpha(1.0f);
        	avatarImageView.setTextSize(10.f);
            // Card search results with a non-empty remark show the remark; every other user is
            // drawn from name and uid.
            if (userVo.getSearchType() == UserVo.SearchType.CARD && !TextUtils.isEmpty(userVo.remark)) {
            	avatarImageView.setAvatarWithRemark(userVo.name, userVo.remark);
			} else {
				avatarImageView.setAvatar(userVo.name, String.valueOf(userVo.uid));
			}
        }
    }

}
