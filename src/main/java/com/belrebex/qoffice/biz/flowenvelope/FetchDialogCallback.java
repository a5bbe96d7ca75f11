/*
 * After a successful fetch, opens BonusDetailActivity for the dialog's envelope with the amount
 * received. Progress and errors are ignored, and the dialog itself is left open.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import com.belrebex.framework.service.ApiCallback;

class FetchDialogCallback implements ApiCallback<Float>{

   final FetchDialog dialog;

   FetchDialogCallback(FetchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDataReceived(Float data) {
      onFetched(data);
   }

   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {

   }

   public void onFetched(Float amount){
      BonusDetailActivity.startWithAmount(dialog.getContext(), dialog.envelope.getBonusId(), amount);
   }
}
