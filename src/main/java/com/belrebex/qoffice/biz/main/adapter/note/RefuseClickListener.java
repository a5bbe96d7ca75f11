/*
 * Handles a tap on the refuse button of an unanswered row. It sends an asynchronous refuse for the
 * note's taskId, and RefuseCallback restyles the holder on success.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.youban.NoteVo;

class RefuseClickListener implements View.OnClickListener {

    final UnansweredNoteHolder holder;
    final NoteVo note;

    RefuseClickListener(UnansweredNoteHolder holder, NoteVo note) {
        this.holder = holder;
        this.note = note;
    }

    @Override
    public void onClick(View view) {

        ServiceManager.getInstance().getNoteManager()
                .async_refuse(note.taskId, new RefuseCallback(this, view.getContext()));

    }

}
