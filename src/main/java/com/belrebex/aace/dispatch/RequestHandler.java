/*
 * Base class for objects that serve incoming requests. The constructor takes the ConnectionManager
 * singleton and then calls the subclass's registerHandler. process invokes the registered target
 * method by reflection, with a signature chosen by the CallInfo kind.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.protocol.Request;

import java.lang.reflect.Method;

public abstract class RequestHandler {
    protected ConnectionManager aaceMgr_;

    /**
     * registerHandler runs inside this constructor, before any subclass field initialisers, so it
     * can rely only on state set before super().
     */
    public RequestHandler() {
        aaceMgr_ = ConnectionManager.getInstance();
        registerHandler();
    }

    abstract protected boolean registerHandler();

    /**
     * Returns false when info is null or the reflective call throws, including when no public
     * method of that exact signature exists. An unknown kind still returns true after logging
     * -90006.
     */
    public boolean process(byte[] data, Request request, CallInfo info) {
        boolean succeeded = false;
        int ret = -1;
        if (null != info) {
            String methodName = info.getMethodName();
            switch (info.getType()) {
            case 0: {
                // reflective call of a handler method taking the payload only
                try {
                    @SuppressWarnings("rawtypes")
                    Class clazz = info.getHandler().getClass();
                    // getMethod finds only public methods, inherited ones included.
                    Method method = clazz.getMethod(methodName, new Class[] {byte[].class});
                    method.invoke(info.getHandler(), new Object[] {data});
                } catch (Throwable e) {
                    return false;
                }
                ret = 0;
                break;
            }
            case 2: {
                // reflective call of a handler method taking the payload and the request
                try {
                    @SuppressWarnings("rawtypes")
                    Class clazz = info.getHandler().getClass();
                    Method method = clazz.getMethod(methodName, new Class[] {byte[].class, Request.class});
                    method.invoke(info.getHandler(), new Object[] {data, request});
                } catch (Throwable e) {
                    return false;
                }
                ret = 0;		
                break;
            }
            default:
                ret = -90006;
                break;
            }
            Logger.info("call "+request.getService()+"::"+request.getMethod()+" return " + ret);
            succeeded = true;
        }
        return succeeded;
    }
}
