/*
 * Completes an action on one note. On success it passes the task id and list position to
 * deleteByHost; on failure it hides the progress dialog after the base error handling.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteActionCallback extends ContextApiCallback<Void> {
    final NoteFragment noteFragment;
	final long taskId;
	final int position;

	NoteActionCallback(NoteFragment fragment, Context context, long l, int i) {
        super(context);
        noteFragment = fragment;
		taskId = l;
		position = i;
	}

	@Override
	public void onDataSuccess(Void result) {
		noteFragment.deleteByHost(taskId, position);
	}

	@Override
	public void onException(int errorCode, String errorMsg) {
		super.onException(errorCode, errorMsg);
		noteFragment.hideProgressDialog2();
	}
}
