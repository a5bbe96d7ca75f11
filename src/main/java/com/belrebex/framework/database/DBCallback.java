package com.belrebex.framework.database;

import com.belrebex.framework.service.ApiCallback;

/**
 * Told when a database write it was handed to has landed; the data is what the write delivers.
 */
public abstract class DBCallback<T> implements ApiCallback<T> {

    public abstract void onDataArrived(T data);

    @Override
    public void onDataReceived(T result) {
        // Results go to onDataArrived; errors and progress are ignored unless overridden.
        onDataArrived(result);
    }

    @Override
    public void onException(int errorCode, String msg) {
    }

    @Override
    public void onProgress(Object object, int percent) {
    }
}
