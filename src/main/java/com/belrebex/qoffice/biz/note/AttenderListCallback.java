/*
 * Handles the result of loading a note's attender list for AttenderListActivity. On success the
 * activity is given the note id rather than the list itself. The progress dialog is hidden on both
 * success and failure.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.AttenderListVo;

import java.util.ArrayList;

class AttenderListCallback extends ContextApiCallback<ArrayList<AttenderListVo>> {

    final AttenderListActivity activity;
    final long noteId;
    AttenderListCallback(AttenderListActivity activity, Context context, long noteId){
        super(context);
        this.activity = activity;
        this.noteId = noteId;
    }
	@Override
	public void onDataSuccess(ArrayList<AttenderListVo> list) {
		onAttendersLoaded(list);

	}
	public void onAttendersLoaded(ArrayList<AttenderListVo> list) {
		activity.onAttendersLoaded(noteId);
		activity.hideProgressDialog();
	}
	@Override
	public void onException(int errno, String describe) {
		// The base handling runs first, then the dialog is hidden so it does not stay on screen
		// after a failed request.
		super.onException(errno, describe);
		activity.hideProgressDialog();
		
	}
}
