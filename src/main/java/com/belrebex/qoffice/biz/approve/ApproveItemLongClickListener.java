/*
 * Long-pressing an approval row opens a dialog of delete options and passes the row id to
 * DeleteOptionClickListener.
 */
package com.belrebex.qoffice.biz.approve;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

class ApproveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApproveListActivity activity;

    ApproveItemLongClickListener(ApproveListActivity approveListActivity) {
        this.activity = approveListActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog is stored on the activity so that the option handler can dismiss it.
        this.activity.dialog = new ListDialog(view.getContext(), this.activity.getResources().getStringArray(R.array.long_click_delete), new DeleteOptionClickListener(this, l));
        this.activity.dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
