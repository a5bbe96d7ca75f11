/*
 * Receives the outcome of deleting stored cloud contacts and, on success, posts a CallbackPoster
 * carrying the freshly loaded list to the main handler.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class SaveCallback implements ApiCallback<Void>{

    final ContactLoadTask loadTask;
    final List list;

    SaveCallback(final ContactLoadTask loadTask,final  List list) {

        this.loadTask = loadTask;
        this.list = list;
    }

    @Override public void onDataReceived(Void data) {
        postResult(data);
    }

    public void postResult(final Void result) {
        AppRuntime.getInstance().getHandler().post(new CallbackPoster(this));
    }

    /**
     * Progress and errors are ignored, so a failed delete posts nothing.
     */
    @Override public void onProgress(Object data, int progress) {

    }

    @Override public void onException(int errorCode, String errorMsg) {

    }


}
