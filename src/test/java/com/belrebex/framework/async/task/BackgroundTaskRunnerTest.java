/*
 * Runs BaseTask subclasses through BackgroundTaskRunner and records the thread each step ran on.
 * The work must leave the main thread, while the result, the exception or the cancel come back on
 * it. So awaitFinish runs the main looper's posted callbacks until onFinally has set finished.
 */
package com.belrebex.framework.async.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrebex.framework.task.core.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskRunnerTest {

    /** Overrides the later names of each step, so the defaults must hand on to them. */
    static class RecordingTask extends BaseTask<String> {
        final String value;
        final RuntimeException failure;
        /**
         * Volatile because it is written on the worker thread and read on the test thread. The
         * callback fields are asserted to be set on the main thread, which is the test thread.
         */
        volatile Thread workThread;
        Thread callbackThread;
        String result;
        Throwable error;
        boolean cancelled;
        boolean finished;

        RecordingTask(String value, RuntimeException failure) {
            this.value = value;
            this.failure = failure;
        }

        @Override
        public String doBackground() throws Exception {
            workThread = Thread.currentThread();
            if (failure != null) {
                throw failure;
            }
            return value;
        }

        @Override
        public void onComplete(String result) {
            this.result = result;
            callbackThread = Thread.currentThread();
        }

        @Override
        public void onException(Throwable e) {
            error = e;
            callbackThread = Thread.currentThread();
        }

        @Override
        public void onCancelled() {
            cancelled = true;
        }

        @Override
        public void onFinally() {
            finished = true;
        }
    }

    private static void awaitFinish(RecordingTask task) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs what the worker posted to
        // the main looper, then sleeps to let the worker go on.
        for (int i = 0; i < 500 && !task.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("task finished", task.finished);
    }

    @Test
    public void resultAndFailureAreWorkedOffTheMainThreadAndDeliveredOnIt() throws Exception {
        Thread main = Thread.currentThread();
        RecordingTask ok = new RecordingTask("done", null);
        RuntimeException boom = new RuntimeException("boom");
        RecordingTask failing = new RecordingTask(null, boom);

        // The recording task is passed as both constructor arguments, so the same object does the
        // work and records its outcome.
        new BackgroundTaskRunner<String>(ok, ok).setId("ok").submit();
        new BackgroundTaskRunner<String>(failing, failing).setId("failing").submit();
        awaitFinish(ok);
        awaitFinish(failing);

        assertNotSame(main, ok.workThread);
        assertEquals("done", ok.result);
        assertSame(main, ok.callbackThread);
        assertNotSame(main, failing.workThread);
        assertSame(boom, failing.error);
        assertNull(failing.result);
        assertSame(main, failing.callbackThread);
    }

    @Test
    public void cancellingAGroupDeliversOnlyTheCancel() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        RecordingTask task = new RecordingTask("late", null) {
            @Override
            public String doBackground() throws Exception {
                // Blocking here keeps the work running until after cancelByGroup. The cancel
                // therefore lands while doBackground is still in progress, and its later return of
                // late must not reach onComplete.
                release.await();
                return super.doBackground();
            }
        };
        new BackgroundTaskRunner<String>(task, task).setGroup("screen").submit();

        TaskManager.instance.cancelByGroup(2, "screen");
        release.countDown();
        awaitFinish(task);

        // awaitFinish passing shows that onFinally still runs after a cancel.
        assertTrue(task.cancelled);
        assertNull(task.result);
    }
}
