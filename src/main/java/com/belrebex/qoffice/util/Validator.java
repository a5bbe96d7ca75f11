/*
 * Static checks for non-blank text, non-empty lists, and regex matches for 18-character ID
 * numbers, 11-digit mobile numbers and email addresses; each regex check first rejects null or
 * blank input through hasText.
 */
package com.belrebex.qoffice.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 *         基本数据对象有效性验证类 
 */
public class Validator {
    /**
     * The patterns are anchored, so find() must match the whole string; input with leading or
     * trailing spaces passes hasText but fails here.
     */
    static Pattern mobilePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
    static Pattern emailPattern = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$");
    static Pattern idCardPattern = Pattern.compile("^\\d{17}(\\d|X|x)$");

    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static <T> boolean hasElements(List<T> arrayList) {

        return arrayList != null && arrayList.size() > 0;
    }

    public static boolean isIdCard(String str) {
        if (!hasText(str))
            return false;
        return idCardPattern.matcher(str).find();
    }

    public static boolean isMobile(String phone) {
        if (!hasText(phone))
            return false;

        return mobilePattern.matcher(phone).find();
    }

    public static boolean isEmail(String str) {
        if (!hasText(str))
            return false;
        return emailPattern.matcher(str).find();
    }

}
