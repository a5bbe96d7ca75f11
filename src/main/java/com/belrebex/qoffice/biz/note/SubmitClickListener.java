/*
 * Submit click handler that resets the input panels and then opens receiver selection in
 * AddNewNoteActivity.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{

    final AddNewNoteActivity activity;
    SubmitClickListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.resetInputPanels();
		activity.chooseReceivers();
		
	}
}
