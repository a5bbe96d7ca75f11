/*
 * Adapts a call result for subclasses: BonusClient.parseSendResponse gets it with a new
 * LongHolder, and process receives the returned code and the holder's long value.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class LongResultHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt, long paramLong);
  
  @Override
  public void __process(CallResult p_result)
  {
    LongHolder l_bonusId = new LongHolder();
    int l_result = BonusClient.parseSendResponse(p_result, l_bonusId);
    process(l_result, l_bonusId.getValue());
  }
}
