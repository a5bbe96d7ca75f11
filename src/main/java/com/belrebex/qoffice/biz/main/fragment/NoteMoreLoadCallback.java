/*
 * Callback for a request for more notes: success and failure both tell the fragment loading has
 * finished, and a successful page of fewer than 19 notes clears hasMoreFromMe.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;

import java.util.List;

class NoteMoreLoadCallback extends ContextApiCallback {
    final NoteFragment noteFragment;

    NoteMoreLoadCallback(NoteFragment noteFragment,Context context){
        super(context);
        this.noteFragment=noteFragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        List<NoteVo> notes = (List<NoteVo>) data;
        onNotesLoaded(notes);
    }

    public void onNotesLoaded(List<NoteVo> data) {
        // A successful result must be a non-null list, since its size is read here without a
        // check.
        if (data.size() < 19) {
            noteFragment.hasMoreFromMe = false;
        }
        noteFragment.onLoadFinished(true);
    }

    @Override
    public void onException(int errno, String errmsg) {
        super.onException(errno, errmsg);
        noteFragment.onLoadFinished(true);
    }
}
