/*
 * Handles taps in the menu shown for a long press on a note's content. The first entry copies the
 * content text to the clipboard and shows a success toast.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

class CopyMenuItemClickListener implements AdapterView.OnItemClickListener {

	final NoteFromMeCopyLongClickListener owner;
	CopyMenuItemClickListener(NoteFromMeCopyLongClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only position 0 is handled. Any other position does nothing and leaves the dialog open.
		switch (position) {
			case 0 :
				// The copy is skipped when the text is null, but the dialog is dismissed either
				// way.
				if (owner.activity.contentView.getText() != null) {
					SystemUtils.copyToClipboard(owner.activity.contentView.getText().toString());
					owner.activity.showToast(owner.activity.getString(R.string.copy_success));
				}
				owner.activity.dialog.dismiss();
				break;
		}

	}
}
