/*
 * Four dialable number strings kept as public constants; the first and third hold the same value.
 */
package com.belrebex.qoffice.biz.umeeting.constant;

public class PhoneNum {
    public static final String XIAOWO_UMEET_NUM = "02100000000";
    public static final String YOUBAN_UMEET_NUM = "4000000000";
    public static final String MASHENG_UMEET_NUM = "02100000000";
    public static final String CAIYUN_UMEET_NUM = "057100000000";
}
