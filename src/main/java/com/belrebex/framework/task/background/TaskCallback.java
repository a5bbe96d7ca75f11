package com.belrebex.framework.task.background;

/**
 * What a BackgroundTaskRunner reports on the main thread about the work it runs.
 */
public interface TaskCallback<T> {

    void onStart();

    /**
     * Progress is done out of total; values are passed on as the runner gives them.
     */
    void onProgress(long done, long total, Object... values);

    void onSuccess(T result);

    void onError(Throwable e);

    void onCancel();

    /** Called last, after the success, the error or the cancel. */
    void onFinish();
}
