/*
 * Rebuilds the upload list from a received card list. A new CardAdapter replaces the activity's
 * adapter field and is set on uploadListView; unlike CardListRefreshCallback, no position is
 * restored.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.rolodex.adapter.CardAdapter;

import java.util.List;

class CardListReloadCallback implements ApiCallback {
    final ActUploadList uploadListActivity;

    CardListReloadCallback(ActUploadList uploadListActivity) {

        this.uploadListActivity = uploadListActivity;
    }

    @Override
    public void onDataReceived(Object data) {
        // Unchecked cast: the payload is assumed to be a List of BCradInfo.
        bindCardList((List<BCradInfo>) data);
    }

    @SuppressWarnings("unchecked")
    public void bindCardList(List<BCradInfo> cards) {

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
