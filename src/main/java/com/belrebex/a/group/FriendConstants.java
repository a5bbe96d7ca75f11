/*
 * Two result codes and three type values as public int constants.
 */
package com.belrebex.a.group;

public class FriendConstants
{
  public static final int RESULT_CODE_500 = 500;
  public static final int RESULT_CODE_501 = 501;

  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;

}
