/*
 * Closes the note fragment's filter popup on any touch of the watched view and clears the field,
 * so a later touch finds null and skips the dismiss.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoteTouchDismissListener implements View.OnTouchListener {
    final NoteFragment noteFragment;

    NoteTouchDismissListener(NoteFragment fragment) {
        noteFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (noteFragment.filterPopup != null && noteFragment.filterPopup.isShowing()) {
            noteFragment.filterPopup.dismiss();
            noteFragment.filterPopup = null;
        }
        // The touch is not consumed, so normal handling continues.
        return false;
    }
}
