package com.belrebex.qoffice.biz.common.jsbridge;

/**
 * The actions a page may call.
 */
public interface IControllerInvoker {

    /**
     * JsBridge asks this first and gives no answer for an action not contained.
     */
    boolean contains(String action);

    /**
     * JsBridge sends nothing back on return for an asynchronous action.
     */
    boolean isAsync(String action);

    /**
     * Runs the action; returns its answer, or for an asynchronous one its CallbackHandler.
     */
    Object onSchemaCall(String callbackId, String action, String params);
}
