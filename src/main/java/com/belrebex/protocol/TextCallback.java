/*
 * Hands the code and text decoded from a call result to the subclass's onText.
 */
package com.belrebex.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class TextCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    StringHolder holder = new StringHolder();
    // Arguments are evaluated left to right, so the decode fills holder before getValue reads it.
    onText(TaskRequest.decodeUploadAttachment(result, holder), holder.getValue());
  }

  protected abstract void onText(int code, String text);
}
