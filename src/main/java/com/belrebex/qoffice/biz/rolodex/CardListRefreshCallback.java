/*
 * Updates the upload list's existing adapter in place with a newly received card list. It then
 * moves the list to the row position captured when the callback was built.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class CardListRefreshCallback implements ApiCallback {
    final ActUploadList uploadListActivity;
    final int position;

    CardListRefreshCallback(ActUploadList uploadListActivity, int position) {

        this.uploadListActivity = uploadListActivity;
        this.position = position;
    }

    @Override
    public void onDataReceived(Object data) {
        showCards((List<BCradInfo>) data);
    }

    public void showCards(List<BCradInfo> list) {
        // Relies on the activity's adapter already being set, as CardListLoadCallback or
        // CardListReloadCallback do.
        uploadListActivity.adapter.setCards(list);
        uploadListActivity.adapter.notifyDataSetChanged();
        // This runs after notifyDataSetChanged so the jump uses the new rows; for example, a
        // callback built with 5 returns the list to row 5.
        uploadListActivity.uploadListView.setSelection(position);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
    }

}
