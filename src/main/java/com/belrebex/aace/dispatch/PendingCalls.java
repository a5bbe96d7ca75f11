/*
 * Table of calls awaiting a reply, keyed by request id, plus a timed queue that expires them.
 * addPending records a call and schedules its timeout. takePending, used when a reply arrives,
 * removes the record and cancels the timeout, and accept polls due ids and fails those still
 * pending. Both paths go through removePending under the write lock, so whichever removes an id
 * first owns the call and it completes once. The map lock and timeoutLock are never held together.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PendingCalls implements Callback {
    protected ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    protected HashMap<Long, PendingCall> pending = new HashMap<Long, PendingCall>();
    protected ReentrantLock timeoutLock = new ReentrantLock();
    protected TimedQueue<Long> timeoutQueue = new TimedQueue<Long>();
    protected ConnectionManager manager;

    public PendingCalls(ConnectionManager manager) {
        this.manager = manager;
    }

    public boolean addPending(long reqID, String service, String method, 
            ConditionLock waiter, CallResult result, int timeout) {
        // A duplicate id is refused before any timeout is scheduled, so the existing call keeps
        // its own timer.
        if (!putPending(reqID, new PendingCall(
                service, method, waiter, result))) {
            return false;
        }

        scheduleTimeout(reqID, timeout);
        return true;
    }

    public boolean addPending(long reqID, String service, 
            String method, MessageHandler callback, int timeout) {
        if (!putPending(reqID, new PendingCall(
                service, method, callback))) {
            return false;
        }

        scheduleTimeout(reqID, timeout);
        return true;
    }

    public PendingCall takePending(long reqID, 
            String service, String method) {
        // Cancelling after removal is harmless if the sweep already polled this id: the sweep
        // finds no record and skips it.
        PendingCall call = removePending(reqID, service, method);
        if (call == null) {
            return null;
        }

        cancelTimeout(reqID);
        return call;
    }

    protected boolean putPending(long reqID, PendingCall call) {
        rwLock.writeLock().lock();
        if (pending.containsKey(reqID)) {
            rwLock.writeLock().unlock();
            return false;
        } else {
            pending.put(reqID, call);
        }
        rwLock.writeLock().unlock();

        return true;
    }

    protected PendingCall removePending(long reqID, 
                String service, String method) {
        rwLock.writeLock().lock();
        PendingCall call = pending.get(reqID);
        if (call == null) {
            rwLock.writeLock().unlock();
            return null;
        } else {
            // A reply whose service or method differs from the recorded call leaves the record in
            // place, so its timeout still fires. A null argument skips that check.
            if (service != null && !call.service.equals(service)) {
                rwLock.writeLock().unlock();
                return null;
            }
            if (method != null && !call.method.equals(method)) {
                rwLock.writeLock().unlock();
                return null;
            }
            pending.remove(reqID);
        }
        rwLock.writeLock().unlock();
        return call;
    }

    protected PendingCall removePending(long reqID) {
        return removePending(reqID, null, null);
    }

    protected void scheduleTimeout(long reqID, int timeout) {
        timeoutLock.lock();
        timeoutQueue.putWithDelay(reqID, timeout);
        timeoutLock.unlock();
    }

    protected void cancelTimeout(long reqID) {
        timeoutLock.lock();
        timeoutQueue.remove(reqID);
        timeoutLock.unlock();
    }

    @Override
    public void accept(Object o) {
        // 回调定时移除请求
        ArrayList<Long>  reqIDs;
        timeoutLock.lock();
        // Polled under timeoutLock only; the ids are then processed without it.
        reqIDs = timeoutQueue.pollExpired(10000);
        timeoutLock.unlock();
        if (reqIDs != null) {
            for (Long ID : reqIDs) {
                // remove from the pending map
                PendingCall pc = removePending(ID);
                // A reply already took this call, so the reply wins.
                if (pc == null) {
                    continue;
                }
                // result code TIMEOUT
                pc.result.setCode(-90001);

                // Mirrors reply delivery in PacketReceiver: signal the blocked synchronous caller,
                // or queue the record for its callback.
                if(pc.getState() == 0) {
                    // SYNC: notify
                    pc.waiter.lock();
                    pc.waiter.signal();
                    pc.waiter.unlock();
                } else {
                    // ASYNC: enqueue
                    if (pc.getCallback() != null) {
                        this.manager.getMonitor().enqueue(pc);
                    }
                }
            }
        }
    }
}
