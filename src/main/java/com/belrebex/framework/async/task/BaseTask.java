/*
 * Gives tasks a base class in which every step has an empty or forwarding default, so a subclass
 * overrides only the hook it needs. publishProgress and onMessagesFetched post onto the main
 * thread through MainThreadRunner. onMessageLoaded and onMessageProgress go through
 * publishProgress, so all progress ends in processProgress or onProgress(int) on the main thread.
 */
package com.belrebex.framework.async.task;

import com.belrebex.framework.task.background.TaskCallback;
import com.belrebex.framework.thread.MainThreadRunner;

import java.util.concurrent.Callable;

/**
 * Work for a BackgroundTaskRunner: call() runs off the main thread, the callbacks on it. The app's
 * tasks name each step in several ways; each default hands on to the next name, so a task may
 * override whichever it uses: call, doInBackground, doBackground; onStart, onPreExecute,
 * showProgress; onProgress, onProgressUpdate, processProgress; onSuccess, onComplete(result),
 * onPullFinished, onComplete(); onError, onException; onCancel, onCancelled; onFinish, onFinally,
 * disProgress.
 */
public abstract class BaseTask<T> implements Callable<T>, TaskCallback<T> {

    @Override
    public T call() throws Exception {
        return doInBackground();
    }

    public T doInBackground() throws Exception {
        return doBackground();
    }

    public T doBackground() throws Exception {
        // The default work returns null, so a task that overrides none of the three work names
        // succeeds with a null result.
        return null;
    }

    @Override
    public void onStart() {
        onPreExecute();
    }

    public void onPreExecute() {
        showProgress();
    }

    public void showProgress() {
    }

    /** Called from the work: reports progress to onProgress on the main thread. */
    public void publishProgress(final long done, final long total, final Object... values) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                onProgress(done, total, values);
            }
        });
    }

    @Override
    public void onProgress(long done, long total, Object... values) {
        onProgressUpdate(done, total, values);
    }

    public void onProgressUpdate(long done, long total, Object... values) {
        processProgress(done, total, values);
    }

    public void processProgress(long done, long total, Object... values) {
    }

    /** Called from the work with the number of messages a mail fetch found to download. */
    public void onMessagesFetched(final int count) {
        // This delivers to onProgress(int), an overload separate from the three-argument chain, so
        // overriding onProgressUpdate or processProgress does not see this count.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                onProgress(count);
            }
        });
    }

    public void onProgress(int count) {
    }

    /** Called from the work for each message a mail fetch stored. */
    public void onMessageLoaded(int position, int count, Object message) {
        publishProgress(position, count, message);
    }

    public void onMessageProgress(int todo, int progress, Object message) {
        publishProgress(todo, progress, message);
    }

    @Override
    public void onSuccess(T result) {
        onComplete(result);
    }

    public void onComplete(T result) {
        onPullFinished(result);
    }

    public void onPullFinished(T result) {
        // The chain ends in the no-argument onComplete, where the result is no longer available.
        onComplete();
    }

    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
    }

    public void onException(Throwable e) {
    }

    @Override
    public void onCancel() {
        onCancelled();
    }

    public void onCancelled() {
    }

    @Override
    public void onFinish() {
        onFinally();
    }

    public void onFinally() {
        // On the finish chain, only disProgress is the end point left empty for subclasses.
        disProgress();
    }

    public void disProgress() {
    }
}
