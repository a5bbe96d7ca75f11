/*
 * Client-side facade over the ConnectionManager singleton for outgoing calls. It offers
 * synchronous calls that return a CallResult, asynchronous calls answered through a
 * MessageHandler, and one-way sends. Each method forwards to the manager and logs a nonzero return
 * code. Overloads without a compress flag pass true, and invoke and asyncInvoke are plain aliases
 * of callSync and callAsync.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.MessageHandler;

public class CallInvoker {
    /**
     * Ten seconds in milliseconds: 10*1000 = 10000.
     */
    public static final int DEFAULT_TIMEOUT = 10*1000;
    
    protected ConnectionManager manager;
    
    public CallInvoker() {
        // Bound once at construction, so every invoker works through the same process-wide manager
        // instance.
        manager = ConnectionManager.getInstance();
    }
    
    public CallResult callSync(String service, String method, 
            byte[] data, int timeout, boolean compress) {
        CallResult callResult = manager.callSync(
                service, method, data, timeout, compress);
        // A nonzero code is only logged and the result is still returned, so callers must check
        // getCode themselves.
        if(callResult.getCode() != 0) {
            Logger.error("call " + service + "." + method + " error." +
                    "ret="+callResult.getCode());
        }

        return callResult;
    }
    
    public boolean callAsync(String service, String method, 
            byte[] data, MessageHandler messageHandler, 
            int timeout, boolean compress) {
        int ret = manager.callAsync(
                service, method, data, messageHandler, timeout, compress);
        // The manager's int status becomes a boolean here, and the code itself survives only in
        // the log.
        if(ret != 0) {
            Logger.error("async call " + service + "." + method + " error. " +
                    "ret="+ret);
            return false;
        }

        return true;
    }
    
    public boolean callOneWay(
            String service, String method, byte[] data, boolean compress) {
        // No timeout or handler is passed, so no answer comes back through this class.
        int ret = manager.send(service, method, data, compress);
        if(ret != 0) {
            Logger.error("call " + service + "." + method + " error." +
                    "ret="+ret);
            return false;
        }

        return true;
    }
    
    public CallResult invoke(String service, String method, 
            byte[] data, int timeout, boolean compress) {
        return callSync(service, method, data, timeout, compress);
    }

    public boolean asyncInvoke(String service, String method, 
            byte[] data, MessageHandler messageHandler, int timeout, boolean compress) {
        return callAsync(service, method, data, messageHandler, timeout, compress);
    }

    public CallResult callSync(String service, String method, 
                byte[] data, int timeout) {
        return callSync(service, method, data, timeout, true);
    }

    public boolean callAsync(String service, String method, 
                byte[] data, MessageHandler messageHandler, int timeout) {
        return callAsync(service, method, data, messageHandler, timeout, true);
    }
    
    public boolean callOneWay(String service, String method, byte[] data) {
        return callOneWay(service, method, data, true);
    }
}
