/*
 * Opens the detail screen for a tapped note in the fragment's list. The note's type picks the
 * screen: type 1 first updates the reply-unread count and opens the screen for notes sent by the
 * user, type 2 opens the screen for notes from others, and any other type does nothing.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.biz.note.NoteFromMeDetailsActivity;
import com.belrebex.qoffice.biz.note.NoteFromOthersDetailsActivity;
import com.belrebex.qoffice.biz.note.data.NoteUnreadType;

class NoteItemClickListener implements AdapterView.OnItemClickListener{
    final NoteFragment noteFragment;

    NoteItemClickListener(NoteFragment noteFragment){
        this.noteFragment=noteFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // An id of -1 is ignored; otherwise the position indexes noteList directly, and a null
        // entry is skipped.
        if (id != -1) {
            NoteVo vo = noteFragment.noteList.get(position);
            if (vo != null) {
                switch (vo.type) {
                    case 1:
                        noteFragment.noteManager
                                .updateUnreadCountsByType(
                                        NoteUnreadType.UNREAD_REPLAY,
                                        false, -1, false);
                        NoteFromMeDetailsActivity.start(
                                view.getContext(),
                                noteFragment.noteList.get(position).taskId);
                        break;
                    case 2:
                        NoteFromOthersDetailsActivity.start(
                                view.getContext(),
                                noteFragment.noteList.get(position).taskId);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
