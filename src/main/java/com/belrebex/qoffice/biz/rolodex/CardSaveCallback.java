/*
 * Handles the server response when a card is saved without a new head image, reaching the edit
 * activity through the CardSaveClickListener that issued the request. On success it updates the
 * local database. For an existing card it then hands the card id back to the caller; for a new
 * card it opens the detail screen. In both cases it finishes the edit activity. On failure it
 * shows a toast chosen by exception code and clears isSaving so the save can be retried.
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

class CardSaveCallback extends RequestCallBack<String> {

    final CardSaveClickListener parent;

    CardSaveCallback(CardSaveClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.save_success));
        RolodexInfo card;
        // For an existing card, the stored content JSON is replaced by the collected fields before
        // analyzeContent turns it into the database record; the head address is left as it was.
        if (parent.activity.hasContent) {
            parent.activity.rolodexVo.setContent(parent.activity.collectCardInfo().toJson());
            card = parent.activity.dbRolodexManager.analyzeContent(parent.activity.rolodexVo.getContent(), parent.activity.rolodexVo.RolodexInfoFromDb());
            parent.activity.dbRolodexManager.refresh(card);
            Intent intent = new Intent();
            intent.putExtra("card_id", parent.activity.rolodexVo.getCardId());
            parent.activity.setResult(201, intent);
        } else {
            // For a new card, the record is built from the save response and the collected fields
            // after deleteCard runs, and its id opens the detail screen.
            parent.activity.deleteCard();
            card = CardUtils.buildRolodexInfo(response.result, (parent.activity.hasContent ? parent.activity.rolodexVo.getHeadAddress() : ""), parent.activity.collectCardInfo().toJson());
            parent.activity.dbRolodexManager.refresh(card);
            parent.activity.isAnimated = false;
            RolodexInfoActivity.launchWithCardId(parent.activity, card.getCardId());
        }
        parent.activity.finish();
    }

    @Override
    public void onFailure(HttpException e, String info) {
        // Exception code 0 means no network; any other code shows the upload error text.
        if (e.getExceptionCode() == 0){
            ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.no_network));
        }else{
            ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.disk_upload_error));
        }
        // Clearing isSaving re-enables saving after a failed request; on success the activity
        // finishes instead.
        parent.activity.isSaving = false;
    }


}
