package com.belrebex.framework.task.core;

import com.belrebex.framework.async.task.BackgroundTaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the runners that are queued or running, so that a group of them can be cancelled.
 */
public class TaskManager {

    public static final TaskManager instance = new TaskManager();

    private final List<BackgroundTaskRunner<?>> runners = new ArrayList<BackgroundTaskRunner<?>>();

    public synchronized void add(BackgroundTaskRunner<?> runner) {
        runners.add(runner);
    }

    public synchronized void remove(BackgroundTaskRunner<?> runner) {
        runners.remove(runner);
    }

    /**
     * Cancels every queued or running task of the group. type is the callers' kind of cancel;
     * every kind cancels the whole group.
     */
    public void cancelByGroup(int type, String group) {
        // Matches are copied out under the lock and cancelled after it, so cancel() never runs
        // while this lock is held and the list can change meanwhile without breaking the loop.
        List<BackgroundTaskRunner<?>> found = new ArrayList<BackgroundTaskRunner<?>>();
        synchronized (this) {
            for (BackgroundTaskRunner<?> runner : runners) {
                // A null group matches nothing, not even runners that have no group.
                if (group != null && group.equals(runner.getGroup())) {
                    found.add(runner);
                }
            }
        }
        for (BackgroundTaskRunner<?> runner : found) {
            runner.cancel();
        }
    }
}
