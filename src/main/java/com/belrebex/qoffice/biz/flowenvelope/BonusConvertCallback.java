/*
 * Runs when a convert request made from BonusConvertActivity succeeds, and then closes that
 * screen. In fetch mode it opens the bonus home screen; otherwise it hands the converted value
 * back to the caller as an OK result. Progress and errors are ignored, so the activity stays open.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.service.ApiCallback;

class BonusConvertCallback implements ApiCallback<Void>{

   final BonusConvertActivity activity;

   BonusConvertCallback(BonusConvertActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDataReceived(Void data) {
      onConvertDone(data);
   }


   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {

   }

   public void onConvertDone(Void result){
      if (activity.fetchMode){
         BonusHomeActivity.launch(activity);
      }else {
         Intent intent = new Intent();
         // The value returned is the unit value at the selected index, so selectedIndex must point
         // inside unitValues.
         intent.putExtra(FlowEnvelopeConstants.CONVERT_COUNT_KEY, activity.unitValues[activity.selectedIndex]);
         activity.setResult(Activity.RESULT_OK, intent);
      }
      activity.finish();
   }
}
