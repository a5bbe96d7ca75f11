/*
 * Carries two public boolean flags, isNew and isValidatePhone, which stay false until a caller
 * sets them.
 */
package com.belrebex.framework.vo.envelope;

public class CheckVo {
    public boolean isNew;
    public boolean isValidatePhone;
}
