/*
 * Acts on the long-press menu for a note in the note list. Choosing delete logs an analytics event
 * and lowers the unread counter that the note adds to. It then asks the note fragment to delete
 * the note at the position captured at long-press time and closes the menu. The fragment is
 * reached through the NoteItemLongClickListener that created this listener.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.biz.note.data.NoteUnreadType;

/**
 * Handles the long-press menu; only item 0, delete, acts.
 */
class NoteDeleteMenuListener implements AdapterView.OnItemClickListener{
    final NoteItemLongClickListener itemLongClickListener;
    final NoteVo vo;
    /**
     * Captured when the menu opened and passed unchanged to deleteItem.
     */
    final int notePosition;

    NoteDeleteMenuListener(NoteItemLongClickListener itemLongClickListener,
                              NoteVo vo,int notePosition){
        this.itemLongClickListener=itemLongClickListener;
        this.vo=vo;
        this.notePosition=notePosition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position is the menu row, unrelated to notePosition.
        switch (position) {
            case 0:
                com.umeng.analytics.MobclickAgent.onEvent(itemLongClickListener.noteFragment.context,
                        "Android_uban_longpress_delete_click");
                // Before deleting, decrements the matching unread counter so the badge stays
                // right: an unread note from others is type 2, and a note of mine with a new reply
                // is type 1.
                if (vo.type == 2
                        && vo.noteState.equals("unread")) {
                    itemLongClickListener.noteFragment.noteManager
                            .updateUnreadCountsByType(
                                    NoteUnreadType.UNREAD_NOTE,
                                    false, -1, false);
                }
                // Independent of the check above, but since type is either 2 or 1, one note lowers
                // at most one counter.
                if (vo.type == 1 && vo.hasNewReplay) {
                    itemLongClickListener.noteFragment.noteManager
                            .updateUnreadCountsByType(
                                    NoteUnreadType.UNREAD_REPLAY,
                                    false, -1, false);
                }
                // The dialog is dismissed only after the delete call returns.
                itemLongClickListener.noteFragment.deleteItem(notePosition);
                itemLongClickListener.noteFragment.filterMenu
                        .dismiss();

                break;

            default:
                break;
        }
    }
}
