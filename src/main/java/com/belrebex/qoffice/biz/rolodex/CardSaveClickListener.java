/*
 * Runs when save is tapped on the card edit screen. It first checks the input, then uses the
 * activity's isSaving flag to block overlapping saves, and finally starts one of two request
 * chains. Without a new image, it calls asyncSaveCard and passes CardSaveCallback. With a new
 * image, it uploads the cached image through HeadImageUploadCallback, which then issues the card
 * save itself.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.Toast;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

class CardSaveClickListener implements View.OnClickListener {

    final ActCardEditActivity activity;

    CardSaveClickListener(ActCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "namecard_edit_save");
        // Invalid input returns before isSaving is set, so there is nothing to reset.
        if (!activity.validateInput()) {
            return;
        }
        // isSaving marks a save in progress; a second tap while it is set only shows a toast.
        if (activity.isSaving) {
            ToastUtils.showToast(activity, activity.getString(R.string.card_upload));
        } else {
            activity.isSaving = true;
            String cardId;
            // A new card is sent with an empty card id; an existing card keeps its own id.
            if (activity.hasContent){
                cardId = activity.rolodexVo.getCardId();
            }else {
                cardId = "";
            }
            // When updateSaveButton returns true, the save is blocked with an empty-field toast,
            // and isSaving is reset because no request was started.
            if (activity.updateSaveButton()){
                Toast.makeText(activity, R.string.can_not_be_empty, Toast.LENGTH_LONG).show();
                activity.isSaving = false;
                return;
            }
            // Without a new head image the card is saved directly; otherwise the image is uploaded first
            if (activity.imagePath == null) {
                activity.rolodexManager.asyncSaveCard(cardId, (activity.hasContent ? activity.rolodexVo.getHeadAddress() : ""), activity.collectCardInfo(), new CardSaveCallback(CardSaveClickListener.this));
            } else {
                // The picked image is passed through getCacheFilePath and that path is uploaded;
                // the card id travels to the upload callback for the follow-up save.
                String headPath = CardUtils.getCacheFilePath(activity, activity.imagePath);
                activity.rolodexManager.asyncUpHeadImage(cardId, headPath, new HeadImageUploadCallback(CardSaveClickListener.this, cardId));
            }
        }
    }
}
