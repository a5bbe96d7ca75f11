/*
 * Confirm callback for deleting a note: when the user confirms, it shows the fragment's loading
 * dialog and asks the fragment to delete the note's task by host at the position captured at
 * construction.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class NoteDeleteConfirmListener implements CommonDialog.CommonConfirmCallback {
    final NoteFragment noteFragment;
    final NoteVo noteVo;
    final int position;

    NoteDeleteConfirmListener(NoteFragment fragment, NoteVo vo, int position) {
        noteFragment = fragment;
        noteVo = vo;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        noteFragment.showLoadingDialog();
        noteFragment.deleteByHost(noteVo.taskId, position);
    }
}
