/*
 * Click handler that makes the time picker of AddNewNoteActivity visible; it does not hide it
 * again.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class ShowViewClickListener implements View.OnClickListener {
    final AddNewNoteActivity activity;
    ShowViewClickListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
        activity.timePicker.setVisibility(View.VISIBLE);
    }
}
