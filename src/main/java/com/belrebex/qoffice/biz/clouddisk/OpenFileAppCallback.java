/*
 * Receives the result of an operation started from ChoiceopenFileAppActivity. On data, it hides
 * the progress dialog and passes the string result to forwardToChat. On error, it hides the dialog
 * and shows the message as a toast unless the message is null or empty.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.text.TextUtils;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ApiCallback;

class OpenFileAppCallback implements ApiCallback {
    final ChoiceopenFileAppActivity activity;

    OpenFileAppCallback(ChoiceopenFileAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object obj) {
        handleResult((String) obj);
    }

    public void handleResult(String s) {
        activity.hideProgressDialog();
        activity.forwardToChat(s);
    }

    @Override
    public void onProgress(Object obj, int i) {
    }

    @Override
    public void onException(int i, String s) {
        activity.hideProgressDialog();
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showToast(activity, s);
        }
    }
}
