package com.belrebex.protocol.sms;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.sms.SmsClient;

/**
 * Passes the result code decoded by SmsClient.parseInstallResultCode to the subclass.
 */
public abstract class SendInstallSmsCallback implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // Every result is handed on, failures included, and the subclass tells them apart by the code
    // alone.
    process(SmsClient.parseInstallResultCode(result));
  }

  protected abstract void process(int rc);
}
