/*
 * Record of one outgoing call awaiting its reply, shared by the caller, PacketReceiver and the
 * PendingCalls timeout sweep. state says how the outcome is delivered: 0 signals waiter for a
 * blocked synchronous caller, and 1 hands the record to the callback thread. result is where the
 * reply code and data, or the timeout code, are written.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.MessageHandler;

public class PendingCall {
    protected String service;
    protected String method;
    /**
     * The constructors set only 0 and 1, and receivers treat any nonzero value as asynchronous.
     */
    protected int state;
    protected ConditionLock waiter;
    protected CallResult result;
    protected MessageHandler callback;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ConditionLock getWaiter() {
        return waiter;
    }

    public void setWaiter(ConditionLock waiter) {
        this.waiter = waiter;
    }

    public CallResult getResult() {
        return result;
    }

    public void setResult(CallResult result) {
        this.result = result;
    }

    public MessageHandler getCallback() {
        return callback;
    }

    public void setCallback(MessageHandler callback) {
        this.callback = callback;
    }

    // synchronous call: state 0, woken through the waiter
    public PendingCall(String service, String method, 
            ConditionLock waiter, CallResult result) {
        this.service = service;
        this.method = method;
        this.state = 0;
        this.waiter = waiter;
        this.result = result;
        this.callback = null;
    }

    // asynchronous call: state 1, answered through the callback
    public PendingCall(String service, String method, 
            MessageHandler callback) {
        this.service = service;
        this.method = method;
        this.state = 1;
        this.waiter = null;
        // Both the reply path and the timeout path overwrite this code before the callback can see
        // it.
        this.result = new CallResult(
                -90099);
        this.callback = callback;
    }

}
