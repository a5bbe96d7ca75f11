/*
 * Handles the response of a note request for NoteFromMeDetailsActivity. A null note is reported as
 * deleted: the dialog is hidden, actions are disabled and a toast is shown. An exception is
 * handled the same way.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.uban.R;

class NoteDeleteCallback extends ContextApiCallback<NoteVo>{

    final NoteFromMeDetailsActivity activity;
    NoteDeleteCallback(NoteFromMeDetailsActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
	@Override
	public void onDataSuccess(NoteVo result) {
		onNoteLoaded(result);
	}

	public void onNoteLoaded(NoteVo noteDetail) {
		if (noteDetail == null) {
			activity.hideProgressDialog();
			activity.setActionsEnabled(false);
			activity.showToast(activity.getResources().getString(R.string.youban_note_deleted));
		}
		// The detail is reloaded for taskId in every success case, including after the null-note
		// branch above.
		activity.loadDetail(activity.taskId); //重新加载
	}

	@Override
	public void onException(int errno, String describe) {
		super.onException(errno, describe);
		activity.hideProgressDialog();
		activity.setActionsEnabled(false);
		activity.showToast(activity.getResources().getString(R.string.youban_note_deleted));
	}
}
