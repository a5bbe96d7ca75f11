/*
 * Confirm callback for a first-use dialog on disk home that opens the storage FAQ web page. The
 * page opens in the stored context, and only its title, the chat_disk string, comes from the
 * activity.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.uban.R;

class DiskHomeStoreFaqListener implements FirstInDialog.FirstInConfirmCallback {
    final DiskHomeActivity activity;
    final Context context;

    DiskHomeStoreFaqListener(DiskHomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        CommonWebViewActivity.startWithTitle(context, "http://cdn.example/FAQ/store.html", activity.getString(R.string.chat_disk));
    }
}
