/*
 * Decodes a call result with TaskRequest.decodeUpdateGmtReadReply and passes the resulting int
 * code to the subclass's process.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CodeCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    process(TaskRequest.decodeUpdateGmtReadReply(result));
  }

  protected abstract void process(int code);
}
