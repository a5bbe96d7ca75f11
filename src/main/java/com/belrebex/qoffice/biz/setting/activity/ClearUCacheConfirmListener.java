/*
 * Dialog confirm callback that starts ClearCacheActivity.clearCacheInBackground. Cache deletion
 * begins only after the prompt's confirm action fires.
 */
package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class ClearUCacheConfirmListener implements CommonDialog.CommonConfirmCallback {

    final ClearCacheActivity activity;

    ClearUCacheConfirmListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearCacheInBackground();
    }
}
