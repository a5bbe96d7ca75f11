/*
 * Handles a tap on the confirm button of an unanswered row. It sends an asynchronous confirm for
 * the note's taskId and passes itself to ConfirmCallback, so the holder can be restyled on
 * success.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.youban.NoteVo;

class ConfirmClickListener implements View.OnClickListener {

    final UnansweredNoteHolder holder;
    final NoteVo note;

    ConfirmClickListener(UnansweredNoteHolder holder, NoteVo note) {
        this.holder = holder;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's context goes to the callback's ContextApiCallback base.
        ServiceManager.getInstance().getNoteManager()
                .async_confirm(note.taskId, new ConfirmCallback(this, view.getContext()));
    }

}
