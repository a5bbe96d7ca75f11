package com.belrebex.protocol.sms;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.sms.SmsClient;

/**
 * Passes the result code and the sms text decoded by SmsClient.parseInstallSmsContent to the
 * subclass.
 */
public abstract class InstallSmsContentCallback implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // The holder receives the decoded text as an out-parameter. Its value reaches process together
    // with the code, even when the code reports a failure.
    StringHolder content = new StringHolder();
    int rc = SmsClient.parseInstallSmsContent(result, content);
    process(rc, content.getValue());
  }

  protected abstract void process(int rc, String smsContent);
}
