/*
 * Receiving side of the transport. enqueue queues raw packets, and run consumes them one at a time
 * on this daemon thread. handlePacket checks and strips the header through unpackPacket, decodes
 * the Request at the front of the body, and branches on message type. A reply (type 1) is matched
 * to its PendingCall in the manager's session table and either wakes the blocked synchronous
 * caller or goes to the monitor for its callback. Any other type is an incoming request that
 * dispatchRequest routes to a registered handler.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.AesCipher;
import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.packet.PacketHeader;
import com.belrebex.aace.protocol.Request;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

public class PacketReceiver extends Thread {
    protected ArrayBlockingQueue<byte[]> rawQueue =
            new ArrayBlockingQueue<byte[]>(128);
    protected ConnectionManager manager;

    public PacketReceiver(ConnectionManager manager) {
        this.manager = manager;
        setDaemon(true);
    }

    /**
     * Resolves service and method into a fresh CallInfo through the manager's lookup, then lets
     * that handler run the call on this thread. It returns false only when nothing is registered,
     * and the handler's own result is not passed back.
     */
    public boolean dispatchRequest(byte[] data, Request request) {
        CallInfo info = new CallInfo();
        int ret = manager.getStats().lookup(request.getService(), request.getMethod(), info);
        if(ret != 0) {
            Logger.error("call failure, No method " + request.getService()+ 
                    "." + request.getMethod() + " found.");
            return false;
        }
        info.getHandler().process(data, request, info);
        return true;
    }

    /**
     * Returns the payload ready for Request.unpack, or logs and returns null when the header,
     * decryption, check code or decompression fails.
     */
    public byte[] unpackPacket(byte[] pak) {
        byte[] body = null;
        PacketHeader head = new PacketHeader();
        int ret = head.unpack(pak);
        if(ret != 0) {
            Logger.error("reveived an invalid package, unpack head error." +
                    "ret=" + ret);
            return null;
        }

        // get data from package
        int off = head.getHeaderLength();
        int len = pak.length-off;
        body = new byte[len];
        System.arraycopy(pak, off, body, 0, len);

        // Flag bit 1 marks an encrypted body; with no session cipher, the body is used as
        // received.
        if((head.getFlags() & 1) != 0) {
            // decrypt
            AesCipher cipher = ServerSession.getInstance().getCipher();
            if(null != cipher) {
                body = cipher.decrypt(body);
                if(body == null) {
                    Logger.error("reveived an invalid package, " +
                            "decrypt error.");
                    return null;
                }
            }
        }
        
        // The check code is compared on the decrypted but still compressed bytes, so decryption
        // must come before it and decompression after.
        int checkCode = PackBuffer.calcCheckCode(body, 0);
        if(head.getCheckCode() != checkCode ) {
            Logger.error("reveived an invalid package, checkcode error.");
            return null;
        }

        // Flag bit 2 marks compressed data. Both bits may be set: flags 3 means decrypt, check,
        // then uncompress.
        if((head.getFlags() & 2) != 0) {
            try {
                body = PackBuffer.uncompress(body, 0);
            } catch (IOException e) {
                body = null;
            }
            if(body == null) {
                Logger.error("uncompress data error.");
                return null;
            }
        }

        return body;
    }

    public boolean handlePacket(byte[] pak) {
        boolean res = false;
        byte[] body = unpackPacket(pak);
        if(body != null) {
            Request request = new Request();
            PackBuffer buf = new PackBuffer();
            buf.setBuffer(body);
            try {
                request.unpack(buf);
            } catch (PackException e) {
                Logger.error("receive an invalid package.");
                return res;
            }
            // The call payload is whatever follows the decoded Request in the buffer.
            int off = buf.getPosition();
            int len = body.length-off;
            byte[] data = new byte[len];
            System.arraycopy(body, off, data, 0, len);
            res = true;
            
            // response to an earlier call
            if(request.getMsgType() == 1) {
                // Matched on sequence id plus service and method, so a reply with a known id but
                // different names counts as unmatched.
                PendingCall call = manager.getSessionTable().takePending(
                        request.getSeqId(),
                        request.getService(), 
                        request.getMethod());
                if(null != call) {
                    call.getResult().setCode(0);
                    call.getResult().setData(data);
                    // State 0 is a synchronous caller blocked on its waiter, and the signal is
                    // sent under its lock as Condition requires.
                    if(call.getState() == 0) {
                        call.getWaiter().lock();
                        call.getWaiter().signal();
                        call.getWaiter().unlock();
                    } else {
                        if(call.getCallback() != null) {
                            manager.getMonitor().enqueue(call);
                        }
                    }
                } else {
                    // No entry means the call was already timed out or taken, or never made. The
                    // late reply is dropped and handlePacket returns false.
                    Logger.error("method"+request.getService() + "." + request.getMethod()+" response timeout.");
                    res = false;
                } 
            } else {
                // Requests count as handled even when no method is registered for them.
                dispatchRequest(data, request);
            }
        }

        return res;
    }

    public boolean enqueue(byte[] pkt) {
        boolean res = false;
        try {
            // put blocks while all 128 slots are full, holding back the caller instead of dropping
            // the packet.
            rawQueue.put(pkt);
            res = true;
        } catch (InterruptedException e) {
        }

        return res;
    }

    @Override
    public void run() {
        while(true) {
            try {
                // Packets are handled strictly in arrival order, one at a time, and that includes
                // running the handlers for incoming requests.
                byte[] pak = rawQueue.take();
                if(pak != null) {
                    handlePacket(pak);
                }
            } catch (InterruptedException e) {}
        }
    }
}
