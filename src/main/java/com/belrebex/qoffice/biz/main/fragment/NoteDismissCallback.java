/*
 * Ends a note request. On success it closes the delete dialog if one exists and hides the progress
 * dialog; on failure it hides only the progress dialog, after the base handling.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteDismissCallback extends ContextApiCallback<Void> {
    final NoteFragment noteFragment;

    NoteDismissCallback(NoteFragment fragment, Context context) {
        super(context);
        noteFragment = fragment;
    }

    @Override
    public void onDataSuccess(Void result) {
        if (noteFragment.deleteDialog != null)
            noteFragment.deleteDialog.dismiss();
        noteFragment.hideProgressDialog2();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        noteFragment.hideProgressDialog2();
    }
}
