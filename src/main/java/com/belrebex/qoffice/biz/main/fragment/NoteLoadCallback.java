/*
 * Hides the note fragment's progress dialog once a load request ends, on success or failure; on
 * failure the inherited ContextApiCallback error handling runs before the dialog closes.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteLoadCallback extends ContextApiCallback<Void> {
    final NoteFragment noteFragment;

    NoteLoadCallback(NoteFragment fragment, Context context) {
        super(context);
        noteFragment = fragment;
    }

    @Override
    public void onDataSuccess(Void result) {
        noteFragment.hideProgressDialog2();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        noteFragment.hideProgressDialog2();
    }
}
