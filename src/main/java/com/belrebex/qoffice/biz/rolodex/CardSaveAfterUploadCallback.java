/*
 * Finishes a card save that began with a head image upload: it receives the response to the save
 * request issued by HeadImageUploadCallback and reaches the edit activity through that callback's
 * CardSaveClickListener. On success it writes the card, with the uploaded head address, to the
 * local database. For an existing card it then returns the card id to the caller; for a new card
 * it opens the saved card's detail screen. Either way it closes the edit screen. On failure it
 * shows a toast and clears isSaving so save can be tapped again.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;

import com.belnevio.freeza.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

class CardSaveAfterUploadCallback extends RequestCallBack<String> {

    /**
     * Server address of the uploaded head image; it is stored on the card whether the card is new
     * or existing.
     */
    final String headAddress;
    final HeadImageUploadCallback parent;

    CardSaveAfterUploadCallback(HeadImageUploadCallback listener, String headAddress) {
        this.parent = listener;
        this.headAddress = headAddress;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ToastUtils.showToast(parent.parent.activity, parent.parent.activity.getString(R.string.save_success));
        RolodexInfo card;
        // hasContent marks an existing card being edited: its local record is rebuilt from the
        // freshly collected fields, and the caller receives the card id with result code 201.
        if (parent.parent.activity.hasContent) {
            parent.parent.activity.rolodexVo.setHeadAddress(headAddress);
            parent.parent.activity.rolodexVo.setContent(parent.parent.activity.collectCardInfo().toJson());
            card = parent.parent.activity.dbRolodexManager.analyzeContent(parent.parent.activity.rolodexVo.getContent(), parent.parent.activity.rolodexVo.RolodexInfoFromDb());
            parent.parent.activity.dbRolodexManager.refresh(card);
            Intent intent = new Intent();
            intent.putExtra("card_id", parent.parent.activity.rolodexVo.getCardId());
            parent.parent.activity.setResult(201, intent);
        } else {
            // For a new card, the save response body, the head address and the collected fields as
            // JSON are combined by buildRolodexInfo into the local record.
            card = CardUtils.buildRolodexInfo(response.result, headAddress, parent.parent.activity.collectCardInfo().toJson());
            parent.parent.activity.dbRolodexManager.refresh(card);
            parent.parent.activity.deleteCard();
            parent.parent.activity.isAnimated = false;
            // The detail screen is opened with the id of the record just built, before this
            // activity finishes.
            RolodexInfoActivity.launchWithCardId(parent.parent.activity, card.getCardId());
        }
        parent.parent.activity.finish();
    }

    @Override
    public void onFailure(HttpException e, String info) {
        // Exception code 0 is reported as no network; any other code is reported as an upload
        // error.
        if (e.getExceptionCode() == 0){
            ToastUtils.showToast(parent.parent.activity, parent.parent.activity.getString(R.string.no_network));
        }else{
            ToastUtils.showToast(parent.parent.activity, parent.parent.activity.getString(R.string.disk_upload_error));
        }
        // Clearing isSaving lets the next tap on save start a new request; on success the activity
        // finishes instead.
        parent.parent.activity.isSaving = false;
    }


}
