/*
 * Receives the card list for the main screen, stores it on the activity and redraws it in the
 * layout saved under the Rolodex_list_type preference. Progress and exceptions are ignored, so
 * after a failure the previous list remains.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class RolodexListCallback implements ApiCallback {

    final RolodexMainActivity activity;

    RolodexListCallback(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        List<RolodexInfo> list = (List<RolodexInfo>) data;
        applyCardList(list);
    }

    public void applyCardList(List<RolodexInfo> list) {
        activity.cardList = list;
        // Value 0 selects the cardAdapter list and any other value the pinyinAdapter list,
        // matching how item taps pick their adapter.
        int rolodexListType = PreferenceStore.getInstance().getInt("Rolodex_list_type");
        activity.switchListType(rolodexListType);
    }

    @Override
    public void onProgress(Object obj, int currentSize) {

    }

    @Override
    public void onException(int errorCode, String reason) {
    }
}
