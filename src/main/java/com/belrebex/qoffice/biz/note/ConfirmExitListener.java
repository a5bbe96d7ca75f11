/*
 * Confirm callback for a CommonDialog. It resets the input panels of AddNewNoteActivity and then
 * closes the screen.
 */
package com.belrebex.qoffice.biz.note;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ConfirmExitListener implements CommonDialog.CommonConfirmCallback {

    final AddNewNoteActivity activity;
    ConfirmExitListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
		@Override
		public void onConfirm() {
			activity.resetInputPanels();
			activity.finish();
		}
}
