/*
 * Holds the service code 390 as a shared public constant.
 */
package com.belrebex.publicemail;

public class ProtocolConstants
{
    public static final int SERVICE_CODE = 390;
}
