/*
 * Handles a long press on an announcement row by showing a list dialog of the long_click_delete
 * options and handing the pressed position to DeleteDialogListener.
 */
package com.belrebex.qoffice.biz.announcement;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

class AnnouncementLongClickListener implements AdapterView.OnItemLongClickListener {
    final AnnouncementListActivity activity;

    AnnouncementLongClickListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog is stored on the activity so DeleteDialogListener can dismiss it; the raw
        // list position, header included, is passed along.
        activity.mLongClickDialog = new ListDialog(view.getContext(), activity.getResources()
                .getStringArray(R.array.long_click_delete), new DeleteDialogListener(this, position));
        activity.mLongClickDialog.show();
        // Returning true consumes the long press, so the normal item click does not also open the
        // announcement.
        return true;
    }
}
