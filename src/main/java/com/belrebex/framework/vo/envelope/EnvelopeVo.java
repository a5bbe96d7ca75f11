/*
 * Holds a password string and an sms string, which the constructor assigns together.
 */
package com.belrebex.framework.vo.envelope;

public class EnvelopeVo {
    public String password;
    public String sms;

    public EnvelopeVo(String password, String sms) {
        this.password = password;
        this.sms = sms;
    }
}
