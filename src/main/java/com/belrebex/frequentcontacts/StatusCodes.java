/*
 * Holds three integer status code constants: 500, 501 and 502.
 */
package com.belrebex.frequentcontacts;

public class StatusCodes {
    public static final int code500 = 500;
    public static final int code501 = 501;
    public static final int code502 = 502;
}
