/*
 * Runs when the user confirms the delete dialog opened by a long press on a phone record, and asks
 * the phone record manager to delete that record.
 */
package com.belrebex.qoffice.biz.im.fragment;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class DeleteRecordConfirmListener implements CommonDialog.CommonConfirmCallback {
    final PhoneRecordItemLongClickListener listener;
    final int position;

    DeleteRecordConfirmListener(PhoneRecordItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // The record is read from the fragment's records list with the position captured at
        // long-press time; the delete call is keyed on its MD5Tag, date, type and unread state
        // rather than on the position.
        PhoneRecordVo item = listener.fragment.records.get(position);
        ServiceManager.getInstance().getPhoneRecordManager().delRecordByTagAndTime(item.MD5Tag, item.date, item.type, item.isUnread());
    }
}
