/*
 * Loads pages of trade records into BonusConvertRecordActivity's list. Each page is appended, the
 * paging cursor and the end flag are updated, and the footer is hidden. On failure the footer is
 * hidden and the error message is shown as a toast.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;
import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.flowenvelope.FlowTradeRecordsVo;

class BonusConvertRecordCallback implements ApiCallback<FlowTradeRecordsVo>{

   final BonusConvertRecordActivity activity;

   BonusConvertRecordCallback(BonusConvertRecordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDataReceived(FlowTradeRecordsVo data) {
      onRecordsLoaded(data);
   }

   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {
      activity.footerView.setVisibility(View.GONE);
      Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
   }

   public void onRecordsLoaded(FlowTradeRecordsVo recordsVo){
      // A null page changes nothing, and the footer stays as it was.
      if (recordsVo != null){
         activity.records.addAll(recordsVo.records);
         // The activity's loading flag takes the page's isLast value, and the scroll listener
         // reads true as "no more pages".
         activity.loading = recordsVo.isLast;
         activity.adapter.notifyDataSetChanged();
         if (!activity.records.isEmpty()){
            // The id of the last record becomes the cursor for the next page request. An empty
            // list keeps the previous cursor.
            activity.bonusId = activity.records.get(activity.records.size() - 1).getRecordId();
         }
         activity.footerView.setVisibility(View.GONE);
      }
   }
}
