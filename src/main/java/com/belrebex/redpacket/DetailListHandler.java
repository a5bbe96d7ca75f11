/*
 * Adapts a call result for subclasses: BonusClient.parseBonusRecords gets the result, a new
 * ByteHolder and an empty list, and process receives its returned code, the holder's byte and that
 * list.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.ByteHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class DetailListHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt, byte paramByte, ArrayList<RedPacket> paramArrayList);
  
  @Override
  public void __process(CallResult p_result)
  {
    ByteHolder l_last = new ByteHolder();
    ArrayList<RedPacket> l_packets = new ArrayList();
    int l_result = BonusClient.parseBonusRecords(p_result, l_last, l_packets);
    process(l_result, l_last.getValue(), l_packets);
  }
}
