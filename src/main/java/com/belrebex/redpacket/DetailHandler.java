/*
 * Adapts a call result for subclasses: a new RedPacket goes with it to BonusClient.parseBonusInfo,
 * and process gets the returned code and that same object.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DetailHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt, RedPacket paramRedPacket);
  
  @Override
  public void __process(CallResult p_result)
  {
    RedPacket l_packet = new RedPacket();
    int l_result = BonusClient.parseBonusInfo(p_result, l_packet);
    process(l_result, l_packet);
  }
}
