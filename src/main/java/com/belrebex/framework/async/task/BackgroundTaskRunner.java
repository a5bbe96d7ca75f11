/*
 * Wraps a Callable as a prioritized job on one static pool. execute() registers it with
 * TaskManager, hands onStart to the main thread and queues it; run() calls the callable with
 * retries, and finish() unregisters it and posts the outcome to the callback on the main thread.
 * cancel() and the end of run() both reach finish(), and the AtomicBoolean lets only the first of
 * them report. Queue order comes from compareTo, which the PriorityBlockingQueue applies because
 * execute() queues the runner itself.
 */
package com.belrebex.framework.async.task;

import android.util.Log;

import com.belrebex.framework.task.background.TaskCallback;
import com.belrebex.framework.task.core.TaskManager;
import com.belrebex.framework.thread.MainThreadRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs work off the main thread on a shared pool, higher priority first, and reports its start,
 * its result or failure, a cancel and its end to the callback on the main thread.
 */
public class BackgroundTaskRunner<T> implements Runnable, Comparable<BackgroundTaskRunner<?>> {

    private static final String TAG = "BackgroundTaskRunner";
    private static final int POOL_SIZE = 8;
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /**
     * Core and maximum size are equal, so with the unbounded queue the pool never exceeds 8
     * threads; allowCoreThreadTimeOut lets all of them stop after 60 idle seconds.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final Callable<T> callable;
    private final TaskCallback<T> callback;
    /**
     * Taken at construction, not at execute(), and used to break priority ties in creation order.
     */
    private final long sequence = SEQUENCE.getAndIncrement();
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * volatile because cancel() writes it on one thread while run() and the posted callback read
     * it on others.
     */
    private volatile boolean cancelled;
    private String id;
    private String tag;
    private String name;
    private String group;
    private int priority;
    private int retryCount;
    private boolean flag;
    private boolean showLoading = true;

    public BackgroundTaskRunner(Callable<T> callable, TaskCallback<T> callback) {
        this.callable = callable;
        this.callback = callback;
    }

    public static BackgroundTaskRunner<Object> create(Runnable runnable) {
        // Executors.callable makes the runnable return null; with no callback, failures are only
        // logged.
        return new BackgroundTaskRunner<Object>(Executors.callable(runnable), null);
    }

    /** A runner for the runnable, started by its execute(). */
    public static BackgroundTaskRunner<Object> submit(Runnable runnable) {
        return create(runnable);
    }

    /** A runner for the callable, started by its start(). */
    public static <T> BackgroundTaskRunner<T> submit(Callable<T> callable, TaskCallback<T> callback) {
        return new BackgroundTaskRunner<T>(callable, callback);
    }

    public static void execute(Runnable runnable) {
        create(runnable).execute();
    }

    public BackgroundTaskRunner<T> setId(String id) {
        this.id = id;
        return this;
    }

    public BackgroundTaskRunner<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BackgroundTaskRunner<T> setName(String name) {
        this.name = name;
        return this;
    }

    public BackgroundTaskRunner<T> setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public BackgroundTaskRunner<T> setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** How many more times the work is tried after it fails. */
    public BackgroundTaskRunner<T> setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public BackgroundTaskRunner<T> setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public BackgroundTaskRunner<T> setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public BackgroundTaskRunner<T> execute() {
        TaskManager.instance.add(this);
        if (callback != null) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        EXECUTOR.execute(this);
        return this;
    }

    public BackgroundTaskRunner<T> submit() {
        return execute();
    }

    public BackgroundTaskRunner<T> start() {
        return execute();
    }

    /**
     * A queued task does not run; a running one runs on, but only onCancel and onFinish reach the
     * callback.
     */
    public void cancel() {
        cancelled = true;
        // remove() only finds the runner while it is still queued; a running task carries on,
        // except that its retry loop stops.
        EXECUTOR.remove(this);
        finish(null, null);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        // Covers a cancel that came after the pool took the runner off the queue but before this
        // line ran.
        if (cancelled) {
            return;
        }
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        // The pool thread takes name, or else id, while the work runs, and gets its own name back
        // afterwards.
        if (name != null || id != null) {
            thread.setName(name != null ? name : id);
        }
        T result = null;
        Throwable error = null;
        // Up to retryCount + 1 calls: with retryCount 2, a callable that keeps failing runs three
        // times, and zero or a negative count means one call. Any Throwable counts as a failure,
        // and only the last one is kept.
        for (int attempt = 0; ; attempt++) {
            try {
                result = callable.call();
                error = null;
                break;
            } catch (Throwable e) {
                error = e;
                if (attempt >= retryCount || cancelled) {
                    break;
                }
            }
        }
        thread.setName(threadName);
        finish(result, error);
    }

    private void finish(final T result, final Throwable error) {
        // Whichever of cancel() or run() gets here first reports; the other returns, so
        // TaskManager.remove and the callbacks happen once.
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        TaskManager.instance.remove(this);
        if (callback == null) {
            if (error != null) {
                Log.e(TAG, "task failed", error);
            }
            return;
        }
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // cancelled is read when this runnable runs, so a cancel that arrives after the
                // result was posted still turns it into onCancel; onFinish follows every outcome.
                if (cancelled) {
                    callback.onCancel();
                } else if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
                callback.onFinish();
            }
        });
    }

    @Override
    public int compareTo(BackgroundTaskRunner<?> other) {
        // Higher priority sorts first, so 5 runs before 1; equal priorities fall back to sequence,
        // so the runner created earlier goes first.
        if (priority != other.priority) {
            return priority > other.priority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}
