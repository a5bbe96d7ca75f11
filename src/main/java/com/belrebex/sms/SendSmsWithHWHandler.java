package com.belrebex.sms;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes the result code decoded by SmsClient.parseSendWithHWResultCode to the subclass.
 */
public abstract class SendSmsWithHWHandler implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // Every reply reaches the subclass only as this parser's int code.
    process(SmsClient.parseSendWithHWResultCode(result));
  }

  protected abstract void process(int rc);
}
