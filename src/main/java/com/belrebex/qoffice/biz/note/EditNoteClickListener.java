/*
 * On click, resets the new-note input panels, opens the soft keyboard on the content field and
 * sets the activity's isSending flag to true.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class EditNoteClickListener implements View.OnClickListener {

    final AddNewNoteActivity activity;

    EditNoteClickListener(AddNewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetInputPanels();
        activity.showSoftKeyBoard(activity, activity.contentEditText);
        activity.isSending = true;
    }
}
