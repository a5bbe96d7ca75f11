/*
 * Handles the save result for card details edited from the info screen. On success it builds a
 * local record from three parts: the response, the activity's current head address and the edited
 * details as JSON. It stores that record, takes its card id as the activity's current id and
 * rebuilds the views. On failure it shows an upload error toast and changes no activity state.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexDetail;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

class HeadUploadCallback extends RequestCallBack<String> {

    final RolodexInfoActivity activity;
    /**
     * Edited details whose JSON becomes the stored content of the refreshed record.
     */
    final RolodexDetail editData;

    HeadUploadCallback(RolodexInfoActivity activity, RolodexDetail editData) {
        this.activity = activity;
        this.editData = editData;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ToastUtils.showToast(activity, activity.getString(R.string.save_success));
        RolodexInfo info = CardUtils.buildRolodexInfo(response.result, activity.rolodexInfo.getHeadAddress(), editData.toJson());
        activity.dbRolodexManager.refresh(info);
        // cardId is updated before initViews so the rebuilt screen uses the id from the saved
        // record.
        activity.cardId = info.getCardId();
        activity.initViews();
    }

    @Override
    public void onFailure(HttpException e, String info) {
        ToastUtils.showToast(activity, activity.getString(R.string.disk_upload_error));
    }
}
