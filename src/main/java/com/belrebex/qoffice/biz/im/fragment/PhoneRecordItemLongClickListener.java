/*
 * A long press on a phone record opens a confirmation dialog; the record is deleted only if the
 * user confirms, through DeleteRecordConfirmListener.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class PhoneRecordItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final PhoneRecordFragment fragment;

    PhoneRecordItemLongClickListener(PhoneRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed position is captured now and used later, when the user confirms.
        CommonDialog commonDlg = new CommonDialog(fragment.getActivity(),
                new DeleteRecordConfirmListener(this, position));

        TextView msg_view = (TextView) View.inflate(
                fragment.getActivity(), R.layout.dialog_text_view, null);
        msg_view.setText(fragment.getResources()
                .getString(R.string.delete_this_phone_record));
        commonDlg.setContent(msg_view);

        commonDlg.show();
        
        // Returning true tells the list that the long press was handled.
        return true;
    }
}
