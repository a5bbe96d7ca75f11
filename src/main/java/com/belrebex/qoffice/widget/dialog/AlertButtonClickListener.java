package com.belrebex.qoffice.widget.dialog;

import android.os.Message;
import android.view.View;

/**
 * Click listener for the buttons of the alert dialog.
 *
 */
class AlertButtonClickListener implements View.OnClickListener {
    final AlertController controller;
    AlertButtonClickListener(AlertController controller) {
        this.controller = controller;
    }
    public void onClick(View v) {
        // The stored Message is copied because a sent Message is recycled, and the original has to
        // stay usable for later clicks.
        Message m = null;
        if (v == controller.positiveButton && controller.positiveMessage != null) {
            m = Message.obtain(controller.positiveMessage);
        } else if (v == controller.negativeButton && controller.negativeMessage != null) {
            m = Message.obtain(controller.negativeMessage);
        } else if (v == controller.neutralButton && controller.neutralMessage != null) {
            m = Message.obtain(controller.neutralMessage);
        }
        
        if (m != null) {
            m.sendToTarget();
        }
        
        // Post a message so we dismiss after the above handlers are executed
        controller.buttonHandler.obtainMessage(1, controller.dialog)
                .sendToTarget();
    }
}
