/*
 * Concrete HwTokenHandler whose notifyHwToken ignores the decoded identifier and tokens.
 */
package com.belrebex.login;

import java.util.ArrayList;

public class DefaultHwTokenHandler extends HwTokenHandler
{
  @Override
  public void notifyHwToken(String imeid, ArrayList<String> tokens)
  {
  }
}
