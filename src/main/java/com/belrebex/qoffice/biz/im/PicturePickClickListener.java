package com.belrebex.qoffice.biz.im;

import android.view.View;

/**
 * A tap on the recent-picture shortcut sends that picture and hides the shortcut.
 */
class PicturePickClickListener implements View.OnClickListener {

    final ChatDetailActivity activity;

    PicturePickClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no path nothing is sent, but the shortcut still hides.
        if (activity.lastPicturePath != null) {
            activity.sendPictureFiles(new String[]{activity.lastPicturePath});
        }
        activity.hidePicShortcut();
    }

}
