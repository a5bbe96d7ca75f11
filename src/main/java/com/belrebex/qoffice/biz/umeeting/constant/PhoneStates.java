/*
 * Integer codes 1 to 4 naming where a phone entry's details came from, as shown by the constant
 * names.
 */
package com.belrebex.qoffice.biz.umeeting.constant;

public class PhoneStates {
    public static final int INFO_FROM_YOUBAN = 1;
    public static final int INFO_FROM_BUSINESS_CARD = 2;
    public static final int INFO_FROM_PHONE_CONTACTS = 3;
    public static final int INFO_FROM_NUMBER = 4; //来源于手动输入
}
