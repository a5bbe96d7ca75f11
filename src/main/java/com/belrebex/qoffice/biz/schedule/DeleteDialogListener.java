/*
 * Links the delete confirm dialog to the helper: on confirm it closes and then deletes the event,
 * using the helper and id read from the DeleteConfirmCallback that created this listener.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DeleteDialogListener implements CommonDialog.CommonConfirmCallback {
    final DeleteConfirmCallback deleteCallback;

    DeleteDialogListener(DeleteConfirmCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onConfirm() {
        deleteCallback.helper.closeAndDeleteEvent(deleteCallback.scheduleId);
    }
}
