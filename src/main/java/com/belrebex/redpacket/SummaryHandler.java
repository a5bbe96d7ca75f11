/*
 * Adapts a call result for subclasses: a new RedPacketSummary goes with it to
 * BonusClient.parseAccountInfo, and process gets the returned code and that object.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SummaryHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt, RedPacketSummary paramRedPacketSummary);
  
  @Override
  public void __process(CallResult p_result)
  {
    RedPacketSummary l_info = new RedPacketSummary();
    int l_result = BonusClient.parseAccountInfo(p_result, l_info);
    process(l_result, l_info);
  }
}
