/*
 * Stores a fresh card list on the main activity and redraws it in the saved list type, as the
 * initial load does, but keeps the user's scroll place. Progress and exceptions are ignored.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class RolodexListRefreshCallback implements ApiCallback {

    final RolodexMainActivity activity;

    RolodexListRefreshCallback(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        List<RolodexInfo> list = (List<RolodexInfo>) data;
        refreshCardList(list);
    }

    public void refreshCardList(List<RolodexInfo> list) {
        // The first visible position is read before switchListType replaces the list content, then
        // restored afterward; a user at row 12 comes back to row 12.
        int position = activity.listView.getFirstVisiblePosition();
        activity.cardList = list;
        int rolodexListType = PreferenceStore.getInstance().getInt("Rolodex_list_type");
        activity.switchListType(rolodexListType);
        activity.listView.setSelection(position);
    }

    @Override
    public void onProgress(Object obj, int currentSize) {
    }

    @Override
    public void onException(int errorCode, String reason) {

    }
}
