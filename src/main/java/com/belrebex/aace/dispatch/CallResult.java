/*
 * Holds a call's int status code and optional payload bytes. PacketReceiver and PendingCalls
 * overwrite both in place when a reply or timeout arrives, so the object the caller handed in sees
 * the outcome.
 */
package com.belrebex.aace.dispatch;

public class CallResult {
    protected int code;
    protected byte[] data;
    
    public CallResult(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }
    
    /**
     * Data stays null until a reply sets it.
     */
    public CallResult(int code) {
        this.code = code;
        this.data = null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The getRet and getResult methods below are aliases for getCode and getData.
     */
    public int getRetCode() {
        return getCode();
    }

    public int getRetcode() {
        return getCode();
    }

    public int getResultCode() {
        return getCode();
    }

    public byte[] getRetData() {
        return getData();
    }

    public byte[] getResultData() {
        return getData();
    }
}
