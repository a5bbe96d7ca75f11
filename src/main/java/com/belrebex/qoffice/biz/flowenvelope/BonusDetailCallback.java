package com.belrebex.qoffice.biz.flowenvelope;

import android.widget.Toast;

import com.belrebex.redpacket.RedPacket;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

/**
 * Fills the detail screen from one red packet and stops the pull-to-refresh spinner.
 */
class BonusDetailCallback implements ApiCallback<RedPacket>{

   final BonusDetailActivity activity;

   BonusDetailCallback(BonusDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDataReceived(RedPacket redPacket) {
      onDetailLoaded(redPacket);
   }

   @Override
   public void onProgress(Object redPacket, int progress) {

   }

   @Override
   public void onException(int i, String s) {
      activity.refreshLayout.setRefreshing(false);
      Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
   }

   public void onDetailLoaded(RedPacket redPacket){
      // On null the spinner is never stopped.
      if (redPacket != null){
         // The activity's list is replaced with the receivers list, not copied into it, before the
         // adapter is told to refresh; a packet nobody fetched yet comes with none (null).
         if (redPacket.getReceivers() != null) activity.records = redPacket.getReceivers();
         activity.adapter.notifyDataSetChanged();
         activity.avatarView.setAvatar(redPacket.getSenderName(), "" + redPacket.getSenderId());
         activity.masterText.setText(String.format(activity.getString(R.string.flow_envelope_master), redPacket.getSenderName()));
         activity.wishesText.setText(redPacket.getGreetings());
         // Fills in the bonus count first, then the amount.
         activity.statusText.setText(String.format(activity.getString(R.string.flow_envelope_item_info), redPacket.getBonusCount() , redPacket.getAmount()));
         activity.refreshLayout.setRefreshing(false);
      }
   }
}
