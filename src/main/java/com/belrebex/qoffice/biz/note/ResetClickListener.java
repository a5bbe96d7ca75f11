/*
 * A click resets the new-note input panels and then opens receiver selection through the activity.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final AddNewNoteActivity activity;

    ResetClickListener(AddNewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetInputPanels();
        activity.chooseReceivers();
    }
}
