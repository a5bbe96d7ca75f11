/*
 * Publishes a new note: after analytics it asks the activity to report any release error, and only
 * when releaseStatus is CanRelease does it lock the button, copy the trimmed content into the
 * note, show progress, and call release when filePath is null or uploadFile otherwise.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.umeng.analytics.MobclickAgent;

class SendNoteClickListener implements View.OnClickListener {

    final AddNewNoteActivity activity;

    SendNoteClickListener(AddNewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /**发布留言*/
        MobclickAgent.onEvent(activity, "senduban_confirm_click");
        DataClick.onEvent(213);

        activity.showReleaseError();
        if (activity.releaseStatus.equals(AddNewNoteActivity.ReleaseStatus.CanRelease)) {
            // Made unclickable before the request so a second tap cannot send the note twice.
            activity.releaseButton.setClickable(false);
            if (activity.contentEditText.getText() != null) {
                activity.note.content = activity.contentEditText.getText().toString().trim();
            } else {
                activity.note.content = "";
            }

            activity.showProgressDialog();
            if (activity.filePath == null) {
                activity.release();
            } else {
                activity.uploadFile();
            }
        }
    }
}
