/*
 * Long-pressing a note records an analytics event and opens a list dialog built from the
 * long_click_delete string array, kept in the fragment's filterMenu field. NoteDeleteMenuListener
 * receives this listener, the pressed note and its position to act on the chosen entry.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NoteFragment noteFragment;

    NoteItemLongClickListener(NoteFragment noteFragment){
        this.noteFragment=noteFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        com.umeng.analytics.MobclickAgent.onEvent(noteFragment.context,
                "Android_uban_longpress");
        // position indexes noteList directly, which assumes the list has no header rows.
        final NoteVo vo = noteFragment.noteList.get(position);
        noteFragment.filterMenu = new ListDialog(
                noteFragment.getActivity(), noteFragment
                .getResources().getStringArray(
                        R.array.long_click_delete),
                new NoteDeleteMenuListener(this,vo, position));
        noteFragment.filterMenu.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
