package com.belrebex.mail.activity.detail;

import android.widget.PopupWindow;

/**
 * Forwards popup dismissal to the activity.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MailWriteActivity activity;

    PopupDismissListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.onPopupDismissed();
    }
}
