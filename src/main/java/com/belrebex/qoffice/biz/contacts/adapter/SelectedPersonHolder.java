/*
 * Wraps a single AvatarImageView as the whole item view, which SelectedPersonAdapter casts back
 * from itemView when binding.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.support.v7.widget.RecyclerView;

import com.belrebex.qoffice.widget.AvatarImageView;

class SelectedPersonHolder extends RecyclerView.ViewHolder {
    public SelectedPersonHolder(AvatarImageView avatarImageView) {
        super(avatarImageView);
    }


}
