/*
 * Carries one lookup result from MethodRegistry.lookup to RequestHandler.process: the handler
 * object, the name of the method to call on it, and an int kind.
 */
package com.belrebex.aace.dispatch;

public class CallInfo {
    /**
     * Picks the reflective signature in process: 0 is payload only, 2 is payload plus request, and
     * any other value is reported as an error.
     */
    private int type;
    private RequestHandler handler;
    private String methodName;
    
    public CallInfo() {
        this.type = 0;
    }
    
    public CallInfo(RequestHandler handler, int type) {
        this.handler = handler;
        this.type = type;
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RequestHandler getHandler() {
        return handler;
    }

    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
