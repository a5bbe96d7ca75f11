/*
 * Closes its AddFriendPopup on any touch of the content view, including the first down event, and
 * returns false so the touch is not consumed.
 */
package com.belrebex.qoffice.biz.persondetail.popup;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {

    private final AddFriendPopup popup;

    PopupDismissListener(AddFriendPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        return false;
    }

}
