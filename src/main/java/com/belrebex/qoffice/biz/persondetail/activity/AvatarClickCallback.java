/*
 * Once the avatar image has loaded, asks the activity to load the avatar again, passing false, its
 * name and its uid parsed as a long.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.qoffice.widget.AvatarImageView;

class AvatarClickCallback implements AvatarImageView.AvatarClickCallback {

    private final PersonDetailActivity activity;

    AvatarClickCallback(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImgLoaded() {
        // Long.valueOf throws NumberFormatException when uid is null or not a decimal number.
        activity.loadAvatar(false, activity.name, Long.valueOf(activity.uid));
    }

}
