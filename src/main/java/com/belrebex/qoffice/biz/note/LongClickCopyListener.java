/*
 * A long press opens a list dialog of copy options and keeps it in the activity's progressDialog,
 * so CopyMenuItemListener can dismiss it after a choice.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

class LongClickCopyListener implements View.OnLongClickListener {

    final NoteFromOthersDetailsActivity activity;

    LongClickCopyListener(NoteFromOthersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.progressDialog = new ListDialog(activity, v.getResources().getStringArray(
                R.array.long_click_copy), new CopyMenuItemListener(this));
        activity.progressDialog.show();
        // Returning true consumes the long press, so the view's click handling does not also fire.
        return true;
    }
}
