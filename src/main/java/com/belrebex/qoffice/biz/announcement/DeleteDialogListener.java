/*
 * Acts on the choice made in the long-press dialog: the first option asks the announcement manager
 * to delete the pressed announcement, showing a progress dialog until DeleteResultCallback reports
 * back.
 */
package com.belrebex.qoffice.biz.announcement;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.ServiceManager;

class DeleteDialogListener implements AdapterView.OnItemClickListener {
    final AnnouncementLongClickListener parent;
    final int position;

    DeleteDialogListener(AnnouncementLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int deleteposition, long id) {
        // Only option 0 does anything; any other choice leaves the dialog open.
        switch (deleteposition) {
            case 0:
                this.parent.activity.showProgressDialog();
                // position - 1 turns the list position into an index in mAnnouncements, skipping
                // the header row.
                ServiceManager.getInstance().getAnnounceManager()
                        .async_delAnnouByEmployee(this.parent.activity.mAnnouncements
                                .get(position - 1).id, new DeleteResultCallback(this, view.getContext()));
                this.parent.activity.mLongClickDialog.dismiss();
        }
    }
}
