/*
 * Completes a send from BonusPersonOutActivity. When the request returns the new bonus id,
 * finishWithBonus wraps it in a BonusVo with the RedPacket's split type, adds the packet's
 * greetings, returns both as a RESULT_OK intent and finishes the activity. On failure the error
 * message is toasted and the activity stays open.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.BonusVo;
import com.belrebex.redpacket.RedPacket;

class BonusResultCallback implements ApiCallback<Long> {
    final BonusPersonOutActivity activity2;
    /**
     * This field holds the RedPacket being sent, not an activity; only its split type and
     * greetings are read.
     */
    final RedPacket activity;

    BonusResultCallback(BonusPersonOutActivity activity2, RedPacket activity) {
        this.activity2 = activity2;
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Long data)
    {
        finishWithBonus(data);
    }

    @Override
    public void onProgress(Object data, int progress)
    {
    }

    @Override
    public void onException(int errCode, String errMsg)
    {
        Toast.makeText(activity2, errMsg, Toast.LENGTH_SHORT).show();
    }

    public void finishWithBonus(Long result)
    {
        Intent intent = new Intent();

        BonusVo vo = new BonusVo();
        vo.setBonusId(result);
        vo.setType(activity.getSplitType());
        // Whoever started this activity for a result reads the BonusVo and the greeting by these
        // two extra keys.
        intent.putExtra("bonusvoForIm", vo);
        intent.putExtra("greeting", activity.getGreetings());

        // The result is set before finish so that it reaches the caller.
        activity2.setResult(Activity.RESULT_OK, intent);
        activity2.finish();
    }
}
