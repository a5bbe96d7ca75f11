/*
 * Single consumer thread that runs the callbacks of finished asynchronous calls. Producers enqueue
 * a PendingCall, and run takes it and hands its result to the callback's __process.
 */
package com.belrebex.aace.dispatch;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * @description: 回调线程 调用所有回调
 */
public class CallbackThread extends Thread {
    protected ArrayBlockingQueue<PendingCall> queue = new ArrayBlockingQueue<PendingCall>(128);

    public CallbackThread() {
        setName("CallbackHandler");
    }

    //添加RPC请求
    public boolean enqueue(PendingCall item) {
        try {
            // Never blocks: when 128 entries are queued, enqueue returns false and the callback is
            // not queued.
            return (queue.size() < 128) && queue.add(item);
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void run() {
        // Any exception thrown by a callback is printed and the loop goes on to the next entry.
        while (true) {
            try {
                PendingCall item = queue.take();
                if (item != null) {
                    item.getCallback().__process(item.getResult());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
