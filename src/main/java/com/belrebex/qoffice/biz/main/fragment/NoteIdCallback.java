/*
 * Stores the Long returned by the server in the note fragment's lastRefId and only then calls
 * loadAllEvents(0L, 20, true), so that load runs after the value is set.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class NoteIdCallback extends ContextApiCallback<Long> {
    final NoteFragment noteFragment;

    NoteIdCallback(NoteFragment fragment, Context context) {
        super(context);
        noteFragment = fragment;
    }

    @Override
    public void onDataSuccess(Long data) {
        noteFragment.lastRefId = data;
        noteFragment.loadAllEvents(0L, 20, true);
    }
}
