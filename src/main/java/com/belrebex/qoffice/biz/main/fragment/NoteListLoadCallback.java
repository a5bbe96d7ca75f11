/*
 * Callback for a note list request: success and failure both tell the fragment loading has
 * finished, and a successful page of fewer than 19 notes, or none, clears hasMoreFromOthers.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;

import java.util.List;

class NoteListLoadCallback extends ContextApiCallback {
    final NoteFragment noteFragment;

    NoteListLoadCallback(NoteFragment noteFragment,Context context){
        super(context);
        this.noteFragment=noteFragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        onNotesLoaded((List<NoteVo>) data);
    }

    public void onNotesLoaded(List<NoteVo> data) {
        // Example: a result of 18 notes clears the flag, while 19 or more leaves it unchanged.
        if (data == null || data.size() < 19) {
            noteFragment.hasMoreFromOthers = false;
        }
        noteFragment.onLoadFinished(true);
    }

    @Override
    public void onException(int errno, String errmsg) {
        super.onException(errno, errmsg);
        noteFragment.onLoadFinished(true);
    }
}
