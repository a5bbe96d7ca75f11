/*
 * Stores a loaded note on the received-note screen and then asks the activity to load event
 * details for its taskId. A null result also hides the progress dialog and shows a note-deleted
 * toast; the assignment and the details load follow in both cases.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.uban.R;

class LoadNoteCallback extends ContextApiCallback<NoteVo> {

    final NoteFromOthersDetailsActivity activity;

    LoadNoteCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(NoteVo data) {
        if (data == null) {
            activity.hideProgressDialog();
            activity.showToast(activity.getResources().getString(R.string.youban_note_deleted));
        }

        activity.note = data;
        activity.loadEventDetail(activity.taskId);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
