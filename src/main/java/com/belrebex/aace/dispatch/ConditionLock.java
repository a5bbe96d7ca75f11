/*
 * Pairs a ReentrantLock with one Condition, so a caller waiting for a synchronous reply and the
 * thread delivering it can meet on the same object.
 */
package com.belrebex.aace.dispatch;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ConditionLock {
    protected ReentrantLock       lock;
    protected Condition           condition;

    public ConditionLock() {
        lock = new ReentrantLock();
        condition = lock.newCondition() ;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }


    /**
     * As with any Condition, the caller must hold the lock, which is why callers wrap signal in
     * lock and unlock.
     */
    public void signal() {
        condition.signal();
    }

    public void signalAll() {
        condition.signalAll();
    }

    /**
     * Takes milliseconds and multiplies by 1,000,000, so 10 becomes 10,000,000 ns. The remaining
     * time and any interrupt are discarded, so the caller cannot tell why it woke and must check
     * its own state.
     */
    public void awaitNanos(long millis) {
        try {
            this.condition.awaitNanos(millis*1000000);
        } catch (InterruptedException e) {
        }
    }

    public void await() {
        try {
            condition.await();
        } catch (InterruptedException e) {
        }
    }
}
