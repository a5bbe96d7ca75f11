package com.belrebex.qoffice.biz.common.jsbridge;

/**
 * Receives the result of an asynchronous action when it comes (a place, a choice, a picture).
 */
public interface CallbackHandler<T> {
    /**
     * Until this is called, the page has had no answer for the action.
     */
    void onCallback(T result);
}
