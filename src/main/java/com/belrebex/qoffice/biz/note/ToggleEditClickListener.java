/*
 * Toggles the keyboard for the note text field, with isSending as the on/off flag.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

class ToggleEditClickListener implements View.OnClickListener{

    final AddNewNoteActivity activity;
    ToggleEditClickListener(AddNewNoteActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// When isSending is false, it becomes true, the keyboard icon is highlighted and the
		// keyboard is shown. The next tap sets it to false and hides the keyboard. The input
		// panels are reset in both branches.
		if (!activity.isSending) {
			activity.isSending = true;
			activity.resetInputPanels();
			activity.keyboardIcon.setTextColor(activity.getResources().getColor(R.color.s_text_link_color));
			AppHelper.showKeyboard(activity, activity.contentEditText);
		} else {
			activity.isSending = false;
			activity.resetInputPanels();
			activity.hideKeyBoard();
		}
		
	}
}
