/*
 * Second step of saving a card with a new head image. On upload success it takes the response body
 * as the head image address, issues the card save with it, and hands the result to
 * CardSaveAfterUploadCallback. On upload failure it shows a toast by exception code and clears
 * isSaving so the user can retry.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.belrebex.uban.R;

class HeadImageUploadCallback extends RequestCallBack<String> {

    final CardSaveClickListener parent;
    /**
     * Card id captured when save was tapped; it is empty for a new card.
     */
    final String cardId;

    HeadImageUploadCallback(CardSaveClickListener listener, String cardId) {
        this.parent = listener;
        this.cardId = cardId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String headAddress = response.result;
        com.lidroid.xutils.util.LogUtils.i("asyncUpHeadImage: successs," + headAddress);
        // collectCardInfo is called when the upload completes, not when save was tapped.
        parent.activity.rolodexManager.asyncSaveCard(cardId, headAddress, parent.activity.collectCardInfo(), new CardSaveAfterUploadCallback(this, headAddress));
    }

    @Override
    public void onFailure(HttpException e, String info) {
        // Exception code 0 is reported as no network; other codes as an upload error.
        if (e.getExceptionCode() == 0){
            ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.no_network));
        }else{
            ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.disk_upload_error));
        }
        parent.activity.isSaving = false;
    }


}
