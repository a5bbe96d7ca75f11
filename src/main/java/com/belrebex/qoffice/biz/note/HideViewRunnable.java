/*
 * Sets the new-note screen's tips layout to GONE whenever it is run.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class HideViewRunnable implements Runnable {

    final AddNewNoteActivity activity;

    HideViewRunnable(AddNewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipsLayout.setVisibility(View.GONE);
    }
}
