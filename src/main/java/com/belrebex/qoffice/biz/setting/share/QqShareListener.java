package com.belrebex.qoffice.biz.setting.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * A webpage share to QQ has ended, whichever way: the helper lets the SDK client go.
 */
class QqShareListener implements IUiListener {
    final QqShareHelper helper;

    QqShareListener(QqShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Object response) {
        // Each of the three outcomes ends in release, so the client is let go whichever way the
        // share ends.
        helper.release();
    }

    @Override
    public void onError(UiError error) {
        helper.release();
    }

    @Override
    public void onCancel() {
        helper.release();
    }
}
