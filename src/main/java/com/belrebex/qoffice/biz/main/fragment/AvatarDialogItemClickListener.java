/*
 * Acts on the choice made in the avatar list dialog built by AvatarClickListener, reaching the
 * fragment through that listener.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

class AvatarDialogItemClickListener implements AdapterView.OnItemClickListener {
    final AvatarClickListener avatarClickListener;

    AvatarDialogItemClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        avatarClickListener.centerFragment.listDialog.dismiss();
        // Index 0 matches the change-avatar item; any other index resets to the default avatar.
        if (position == 0) {
            avatarClickListener.centerFragment.openPictureSelector();
        } else {
            avatarClickListener.centerFragment.resetAvatar();
        }
    }
}
