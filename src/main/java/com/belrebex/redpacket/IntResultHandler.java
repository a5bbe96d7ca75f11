/*
 * Passes the code BonusClient.parseResultCode derives from each call result straight to the
 * subclass's process.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntResultHandler
  implements MessageHandler
{
  protected abstract void process(int paramInt);
  
  @Override
  public void __process(CallResult p_result)
  {
    process(BonusClient.parseResultCode(p_result));
  }
}
