/*
 * Defines two named integer constants for SMS error results.
 */
package com.belrebex.sms;

public class SmsErrorCodes
{
  public static final int ERR_SMS_BLOCKED = 550;
  public static final int ERR_SMS_LIMIT = 551;
}
