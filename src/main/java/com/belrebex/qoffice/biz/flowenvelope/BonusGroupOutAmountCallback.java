/*
 * Receives the account summary for BonusGroupOutActivity, stores its summed amount on the activity
 * and shows it in the account line. A null result or an error leaves both the field and the text
 * unchanged.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

class BonusGroupOutAmountCallback implements ApiCallback<RedPacketSummary>{

   final BonusGroupOutActivity activity;

   BonusGroupOutAmountCallback(BonusGroupOutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDataReceived(RedPacketSummary data) {
      onAmountLoaded(data);
   }

   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {

   }

   public void onAmountLoaded(RedPacketSummary summary){
      if (summary != null){
         // The raw amount is stored first, and that same value is then formatted into the
         // flow_enve_account_info text.
         activity.accountAmount = summary.getSumAmount();
         activity.accountView.setText(String.format(activity.getString(R.string.flow_enve_account_info),
            activity.accountAmount));
      }
   }
}
