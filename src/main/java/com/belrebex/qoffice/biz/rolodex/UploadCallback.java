/*
 * Reports the outcome of one upload request to the upload list screen by marking the file path as
 * upload succeeded or upload failed. The response body and the error details are not read.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.lidroid.xutils.exception.HttpException;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;

class UploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final ActUploadList activity;
    final String path;

    UploadCallback(ActUploadList activity, Object tag, String path) {
        super(tag);
        this.activity = activity;
        this.path = path;
    }


    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        activity.updateCardStatus(path, CardStatus.upload_succeed.toString());
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.updateCardStatus(path, CardStatus.upload_failed.toString());
    }
}
