package com.belrebex.a.group2;

/**
 * Defines a single integer constant, 500, under a name that repeats its value.
 */
public class ResultCode {
    public static final int CODE_500 = 500;
}
