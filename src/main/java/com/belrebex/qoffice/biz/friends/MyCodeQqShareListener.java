/*
 * Shows one toast for each way a QQ share can end: success, error or cancel. The error details and
 * the response are not used.
 */
package com.belrebex.qoffice.biz.friends;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.uban.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells the user how sharing the code to QQ ended.
 */
class MyCodeQqShareListener implements IUiListener {

    /**
     * Used only as the context for the toasts.
     */
    final MyCodeActivity activity;

    MyCodeQqShareListener(MyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToast(activity, R.string.share_success);
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(activity, R.string.share_error);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(activity, R.string.share_cancel);
    }

}
