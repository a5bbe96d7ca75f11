/*
 * Adapts a call result for subclasses: BonusClient.parseTradeRecords gets it with a new ByteHolder
 * and an empty RedPacketRecord list, and process receives the returned code, the holder's byte and
 * that list.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.ByteHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class RecordListHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt, byte paramByte, ArrayList<RedPacketRecord> paramArrayList);
  
  @Override
  public void __process(CallResult p_result)
  {
    ByteHolder l_last = new ByteHolder();
    ArrayList<RedPacketRecord> l_records = new ArrayList();
    int l_result = BonusClient.parseTradeRecords(p_result, l_last, l_records);
    process(l_result, l_last.getValue(), l_records);
  }
}
