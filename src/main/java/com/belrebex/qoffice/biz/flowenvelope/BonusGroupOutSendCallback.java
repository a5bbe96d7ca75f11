/*
 * Completes sending an envelope from BonusGroupOutActivity. When the server returns the new bonus
 * id, it packs that id and the envelope's split type into a BonusVo, adds the greeting, returns
 * both as an OK result and closes the screen. On failure it only shows the error message, and the
 * screen stays open.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belrebex.redpacket.RedPacket;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.BonusVo;

class BonusGroupOutSendCallback implements ApiCallback<Long>{

   final BonusGroupOutActivity activity;
   /**
    * This is the envelope as submitted. Its split type and greeting are copied into the result
    * because the reply carries only the id.
    */
   final RedPacket envelope;

   BonusGroupOutSendCallback(BonusGroupOutActivity activity, RedPacket envelope) {
      this.activity = activity;
      this.envelope = envelope;
   }

   @Override
   public void onDataReceived(Long data) {
      onBonusCreated(data);
   }

   @Override
   public void onProgress(Object data, int progress) {

   }

   @Override
   public void onException(int errorCode, String errorMsg) {
      Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
   }

   public void onBonusCreated(Long bonusId){
      Intent intent = new Intent();
      BonusVo bonusVo = new BonusVo();
      bonusVo.setBonusId(bonusId);
      bonusVo.setType(envelope.getSplitType());
      intent.putExtra(FlowEnvelopeConstants.BONUS_VO_KEY, bonusVo);
      intent.putExtra(FlowEnvelopeConstants.GREETING_KEY, envelope.getGreetings());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
   }
}
