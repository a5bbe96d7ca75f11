/*
 * Binds a loaded card list to the upload list. It builds a new CardAdapter, stores it in the
 * activity's adapter field and attaches it to uploadListView; progress and errors are ignored.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.rolodex.adapter.CardAdapter;

import java.util.List;

class CardListLoadCallback implements ApiCallback {
    final ActUploadList uploadListActivity;

    CardListLoadCallback(ActUploadList uploadListActivity) {
        this.uploadListActivity = uploadListActivity;
    }

    @Override
    public void onDataReceived(Object data) {
        // Unchecked cast: the payload is assumed to be a List of BCradInfo.
        bindCardList((List<BCradInfo>) data);
    }

    @SuppressWarnings("unchecked")
    public void bindCardList(List<BCradInfo> cards) {
        // This replaces the activity's adapter field, so later refresh callbacks update this
        // adapter.
        uploadListActivity.adapter = new CardAdapter(cards, uploadListActivity);
        uploadListActivity.uploadListView.setAdapter(uploadListActivity.adapter);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
    }

}
