/*
 * Long-press handler for a note the user sent. It builds a ListDialog from the long_click_copy
 * string array and stores it on the activity before showing it. Menu selection goes to
 * CopyMenuItemClickListener, which is given this listener.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

/**
 * A long press offers a copy menu for the note content.
 */
class NoteFromMeCopyLongClickListener implements View.OnLongClickListener{
	final NoteFromMeDetailsActivity activity;

	NoteFromMeCopyLongClickListener(NoteFromMeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Each long press creates a new dialog and replaces the activity's previous dialog
		// reference.
		activity.dialog = new ListDialog(activity, v.getResources().getStringArray(R.array.long_click_copy), new CopyMenuItemClickListener(this));
		activity.dialog.show();
		// Returning true consumes the press so no normal click follows.
		return true;
	}
}
