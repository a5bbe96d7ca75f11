/*
 * Receives a typed result, an error code with message, or progress.
 */
package com.belrebex.framework.service;

public interface ApiCallback<T> {
    void onDataReceived(T result);

    void onException(int errorCode, String msg);

    void onProgress(Object object, int percent);
}
