/*
 * When the account summary arrives, opens BonusConvertActivity with the summed amount and closes
 * the detail screen. Progress and errors are ignored.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.framework.service.ApiCallback;

class BonusDetailConvertCallback implements ApiCallback<RedPacketSummary>{

   final BonusDetailActivity activity;

   BonusDetailConvertCallback(BonusDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDataReceived(RedPacketSummary data) {
      onBonusLoaded(data);
   }

   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {

   }

   public void onBonusLoaded(RedPacketSummary summary){
      BonusConvertActivity.start(activity.getApplicationContext(), summary.getSumAmount(), true);
      // The detail screen finishes right after the start call, so the convert screen takes its
      // place.
      activity.finish();
   }
}
