/*
 * Client stub for the remote "OfflineMsg" service, shared through a lazily created singleton.
 * Every remote method follows one pattern. A static build...Request or empty...Payload method
 * packs the arguments. The sync variant sends them with callSync and decodes the reply at once
 * with the matching static parse method; the async variant sends them with callAsync and leaves
 * decoding to a callback class whose __process calls that same parser. Overloads without a timeout
 * forward 10000 and isSync true. Parsers return a nonzero transport code unchanged, otherwise the
 * server's leading result code, with -90006 substituted when a successful reply cannot be decoded.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OfflineMsgClient extends CallInvoker {
    /**
     * Guards only the creation step in getInstance.
     */
    private static ReentrantLock mutex = new ReentrantLock();
    /**
     * Declared volatile so that a thread reading a non-null reference without the lock also sees a
     * fully constructed client.
     */
    private static volatile OfflineMsgClient client = null;

    /**
     * Double-checked lazy init; the unlocked first read lets later calls skip the lock, and the
     * field is volatile.
     */
    public static OfflineMsgClient getInstance() {
        if (client != null) {
            return client;
        }

        mutex.lock();
        // Re-check under the lock, because another thread may have created the client between the
        // unlocked read and lock().
        if (client != null) {
            // The lock must also be released on this early return; otherwise later first-time
            // callers would block forever.
            mutex.unlock();
            return client;
        }

        client = new OfflineMsgClient();
        mutex.unlock();
        return client;
    }

    /**
     * Returns a fresh one-byte array whose only byte is a zero field count, meaning a request with
     * no arguments; getOfflineMsgCount takes none.
     */
    public static byte[] emptyCountPayload() {
        byte[] payload = new byte[1];
        payload[0] = 0;
        return payload;
    }

    /**
     * A nonzero transport code is returned unchanged. Otherwise the reply starts with the server's
     * int result code, followed by a record with one int field holding the count. messageCount is
     * written only when that field decodes.
     */
    public static int parseOfflineMsgCount(final CallResult result, IntHolder messageCount) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }
        
        // The buffer is read front to back, so the order of reads below must match the reply
        // layout exactly.
        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        // This preset value means a reply too short to hold the result int yields -90006, and the
        // out-parameter is left untouched.
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            // At least one field (the count) must be present; any fields after it are not read.
            if (itemCount < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            messageCount.setValue(inPack.readInt());
        } catch (PackException itfException) {
            err = itfException;
        }
        // A decode error overrides only a success code. With server code 0 the result becomes
        // -90006, so 0 is returned only when messageCount was actually set. A nonzero server code
        // is returned as is, even though the body failed.
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    /**
     * Blocking form with the default timeout of 10000 and isSync true.
     */
    public int getOfflineMsgCount(IntHolder messageCount) {
        return getOfflineMsgCountTimeout(messageCount, 10000, true);
    }

    public int getOfflineMsgCountTimeout(IntHolder messageCount, int timeout, boolean isSync) {
        CallResult result = callSync("OfflineMsg", "getOfflineMsgCount", emptyCountPayload(), timeout, isSync);
        return parseOfflineMsgCount(result, messageCount);
    }

    /**
     * Returns callAsync's boolean immediately; handle receives the decoded count later through
     * parseOfflineMsgCount.
     */
    public boolean getOfflineMsgCountAsync(OfflineMsgCountCallback handle) {
        return getOfflineMsgCountAsyncTimeout(handle, 10000, true);
    }

    public boolean getOfflineMsgCountAsyncTimeout(OfflineMsgCountCallback handle, int timeout, boolean isSync) {
        return callAsync("OfflineMsg", "getOfflineMsgCount", emptyCountPayload(), handle, timeout, isSync);
    }

    /**
     * Packs two int fields. The size is computed first so the payload array fits the writes
     * exactly. The extra 3 bytes are the three writeByte calls: the field count and two type tags.
     * Any change to the writes must be mirrored in this sum, or the buffer will be too small or
     * too large.
     */
    public static byte[] buildOfflineMessageRequest(int lastMsgId, int count) {
        PackBuffer outPack = new PackBuffer();
        int inPackSize = 0;
        inPackSize += PackBuffer.sizeOfInt(lastMsgId);
        inPackSize += PackBuffer.sizeOfInt(count);
        inPackSize += 3;
        byte[] payload = new byte[inPackSize];
        outPack.setOutBuffer(payload);
        outPack.writeByte((byte) 2);
        outPack.writeByte((byte) 2);
        outPack.writeInt(lastMsgId);
        outPack.writeByte((byte) 2);
        outPack.writeInt(count);
        return payload;
    }

    /**
     * After the result int, the reply holds a field count of at least 2, then a list field (tag 4)
     * with its length and that many PushMessage records, then a boolean field (tag 1) that is
     * copied into hasMoreItems. Messages are appended to msgList, which is not cleared first. On a
     * decode error mid-list, the messages already read stay in msgList and hasMoreItems is not
     * set.
     */
    public static int parseOfflineMessages(final CallResult result, final ArrayList<PushMessage> msgList, BooleanHolder hasMoreItems) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }

        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            if (itemCount < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = inPack.readInt();
            // A negative length, or any length above 10 * 1024 * 1024 = 10485760, is rejected
            // before ensureCapacity. A corrupt length such as 20000000 therefore cannot trigger a
            // huge allocation; the error becomes -90006 when the server code was 0.
            if (size > 10 * 1024 * 1024 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // item is reset to null after each add, so every iteration allocates a new PushMessage
            // and no two list entries share one object.
            PushMessage item = null;
            msgList.ensureCapacity(size);
            for (int i = 0; i < size; ++i) {
                if (item == null) {
                    item = new PushMessage();
                }
                item.unpackData(inPack);
                // Each element is appended as soon as it decodes, before the next one is tried.
                msgList.add(item);
                item = null;
            }

            // The boolean follows the list directly, so it is reached only if every element
            // decoded.
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hasMoreItems.setValue(inPack.readBoolean());
        } catch (PackException itfException) {
            err = itfException;
        }
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    /**
     * msgList and hasMoreItems are out-parameters, filled by parseOfflineMessages from the reply.
     */
    public int getOfflineMessage(int lastMsgId, int count, ArrayList<PushMessage> msgList, BooleanHolder hasMoreItems) {
        return getOfflineMessageTimeout(lastMsgId, count, msgList, hasMoreItems, 10000, true);
    }

    public int getOfflineMessageTimeout(int lastMsgId, int count, ArrayList<PushMessage> msgList, BooleanHolder hasMoreItems, int timeout, boolean isSync) {
        byte[] payload = buildOfflineMessageRequest(lastMsgId, count);
        CallResult result = callSync("OfflineMsg", "getOfflineMessage", payload, timeout, isSync);
        return parseOfflineMessages(result, msgList, hasMoreItems);
    }

    public boolean getOfflineMessageAsync(int lastMsgId, int count, OfflineMsgCallback handle) {
        return getOfflineMessageAsyncTimeout(lastMsgId, count, handle, 10000, true);
    }

    /**
     * The payload is built here, but the reply is decoded later by the handle's __process through
     * parseOfflineMessages.
     */
    public boolean getOfflineMessageAsyncTimeout(int lastMsgId, int count, OfflineMsgCallback handle, int timeout, boolean isSync) {
        byte[] payload = buildOfflineMessageRequest(lastMsgId, count);
        return callAsync("OfflineMsg", "getOfflineMessage", payload, handle, timeout, isSync);
    }

    /**
     * The same zero-field payload as emptyCountPayload, allocated anew on each call.
     */
    public static byte[] emptyFinishPayload() {
        byte[] payload = new byte[1];
        payload[0] = 0;
        return payload;
    }

    /**
     * Reads only the leading result int; any body after it is ignored. A nonzero transport code is
     * returned before the data is touched, and a reply too short for the int gives -90006.
     */
    public static int parseFinishOfflineMsg(final CallResult result) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }
        
        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
        }

        return code;
    }

    public int finishGetOfflineMsg() {
        return finishGetOfflineMsgTimeout(10000, true);
    }

    public int finishGetOfflineMsgTimeout(int timeout, boolean isSync) {
        CallResult result = callSync("OfflineMsg", "finishGetOfflineMsg", emptyFinishPayload(), timeout, isSync);
        return parseFinishOfflineMsg(result);
    }

    public boolean finishGetOfflineMsgAsync(FinishOfflineMsgCallback handle) {
        return finishGetOfflineMsgAsyncTimeout(handle, 10000, true);
    }

    /**
     * The handle later receives only the status code, decoded through parseFinishOfflineMsg.
     */
    public boolean finishGetOfflineMsgAsyncTimeout(FinishOfflineMsgCallback handle, int timeout, boolean isSync) {
        return callAsync("OfflineMsg", "finishGetOfflineMsg", emptyFinishPayload(), handle, timeout, isSync);
    }

    /**
     * Packs four fields: clientId, count, the msgIdList list and hasOfflineMsg. A null msgIdList
     * is written as a single zero byte, while a non-null list writes its int length and then one
     * long per id. Example: [5, 9] costs sizeOfInt(2) + sizeOfLong(5) + sizeOfLong(9) bytes, while
     * null costs exactly 1.
     */
    public static byte[] buildAssistantRequest(long clientId, int count, ArrayList<Long> msgIdList, boolean hasOfflineMsg) {
        PackBuffer outPack = new PackBuffer();
        int inPackSize = 0;
        inPackSize += PackBuffer.sizeOfLong(clientId);
        inPackSize += PackBuffer.sizeOfInt(count);
        if (msgIdList == null) {
            inPackSize++;
        } else {
            inPackSize += PackBuffer.sizeOfInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                inPackSize += PackBuffer.sizeOfLong(item);
            }
        }

        // The 7 fixed bytes are what the writes below emit without a sizeOf term: six writeByte
        // calls (the field count, two tags, the two-byte list header and the boolean's tag) plus
        // the boolean value.
        inPackSize += 7;

        byte[] payload = new byte[inPackSize];
        outPack.setOutBuffer(payload);
        outPack.writeByte((byte) 4);
        outPack.writeByte((byte) 2);
        outPack.writeLong(clientId);
        outPack.writeByte((byte) 2);
        outPack.writeInt(count);
        outPack.writeByte((byte) 4);
        outPack.writeByte((byte) 2);
        if (msgIdList == null) {
            outPack.writeByte((byte) 0);
        } else {
            outPack.writeInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                outPack.writeLong(item);
            }
        }

        outPack.writeByte((byte) 1);
        outPack.writeBoolean(hasOfflineMsg);
        return payload;
    }

    /**
     * After the result int, the reply holds at least one field: a list of PushMessage records
     * appended to msgList in order. Fields after the list are not read. The same 10485760 length
     * cap and error mapping as in parseOfflineMessages apply, and a partial list stays in msgList
     * on error.
     */
    public static int parseAssistantMessages(final CallResult result, final ArrayList<PushMessage> msgList) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }

        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            if (itemCount < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = inPack.readInt();
            if (size > 10 * 1024 * 1024 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            PushMessage item = null;
            msgList.ensureCapacity(size);
            for (int i = 0; i < size; ++i) {
                if (item == null) {
                    item = new PushMessage();
                }
                item.unpackData(inPack);
                msgList.add(item);
                item = null;
            }
        } catch (PackException itfException) {
            err = itfException;
        }
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    public int getAssistantMsg(long clientId, int count, ArrayList<Long> msgIdList, boolean hasOfflineMsg, ArrayList<PushMessage> msgList) {
        return getAssistantMsgTimeout(clientId, count, msgIdList, hasOfflineMsg, msgList, 10000, true);
    }

    /**
     * msgIdList may be null (see buildAssistantRequest); decoded messages are appended to msgList.
     */
    public int getAssistantMsgTimeout(long clientId, int count, ArrayList<Long> msgIdList, boolean hasOfflineMsg, ArrayList<PushMessage> msgList, int timeout, boolean isSync) {
        byte[] payload = buildAssistantRequest(clientId, count, msgIdList, hasOfflineMsg);
        CallResult result = callSync("OfflineMsg", "getAssistantMsg", payload, timeout, isSync);
        return parseAssistantMessages(result, msgList);
    }

    public boolean getAssistantMsgAsync(long clientId, int count, ArrayList<Long> msgIdList, boolean hasOfflineMsg, AssistantMsgCallback handle) {
        return getAssistantMsgAsyncTimeout(clientId, count, msgIdList, hasOfflineMsg, handle, 10000, true);
    }

    public boolean getAssistantMsgAsyncTimeout(long clientId, int count, ArrayList<Long> msgIdList, boolean hasOfflineMsg, AssistantMsgCallback handle, int timeout, boolean isSync) {
        byte[] payload = buildAssistantRequest(clientId, count, msgIdList, hasOfflineMsg);
        return callAsync("OfflineMsg", "getAssistantMsg", payload, handle, timeout, isSync);
    }

    /**
     * Packs six fields: clientId, count, display (tag 3), displayLimit, msgIdList and
     * hasOfflineMsg. A null list is handled the same way as in buildAssistantRequest.
     */
    public static byte[] buildAsstMsgRequest(long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, boolean hasOfflineMsg) {
        PackBuffer outPack = new PackBuffer();
        int inPackSize = 0;
        inPackSize += PackBuffer.sizeOfLong(clientId);
        inPackSize += PackBuffer.sizeOfInt(count);
        inPackSize += PackBuffer.sizeOfString(display);
        inPackSize += PackBuffer.sizeOfInt(displayLimit);
        if (msgIdList == null) {
            inPackSize++;
        } else {
            inPackSize += PackBuffer.sizeOfInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                inPackSize += PackBuffer.sizeOfLong(item);
            }
        }

        // The 9 fixed bytes are eight writeByte calls (the field count, five single-byte tags and
        // the two-byte list header) plus the boolean value.
        inPackSize += 9;

        byte[] payload = new byte[inPackSize];
        outPack.setOutBuffer(payload);
        outPack.writeByte((byte) 6);
        outPack.writeByte((byte) 2);
        outPack.writeLong(clientId);
        outPack.writeByte((byte) 2);
        outPack.writeInt(count);
        outPack.writeByte((byte) 3);
        outPack.writeString(display);
        outPack.writeByte((byte) 2);
        outPack.writeInt(displayLimit);
        outPack.writeByte((byte) 4);
        outPack.writeByte((byte) 2);
        if (msgIdList == null) {
            outPack.writeByte((byte) 0);
        } else {
            outPack.writeInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                outPack.writeLong(item);
            }
        }

        outPack.writeByte((byte) 1);
        outPack.writeBoolean(hasOfflineMsg);
        return payload;
    }

    /**
     * Decodes the getAsstMsg reply using the same layout, cap and error rules as
     * parseAssistantMessages.
     */
    public static int parseAsstMessages(final CallResult result, final ArrayList<PushMessage> msgList) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }

        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            if (itemCount < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = inPack.readInt();
            if (size > 10 * 1024 * 1024 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            PushMessage item = null;
            msgList.ensureCapacity(size);
            for (int i = 0; i < size; ++i) {
                if (item == null) {
                    item = new PushMessage();
                }
                item.unpackData(inPack);
                msgList.add(item);
                item = null;
            }
        } catch (PackException itfException) {
            err = itfException;
        }
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    public int getAsstMsg(long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, boolean hasOfflineMsg, ArrayList<PushMessage> msgList) {
        return getAsstMsgTimeout(clientId, count, display, displayLimit, msgIdList, hasOfflineMsg, msgList, 10000, true);
    }

    /**
     * The reply is decoded with parseAsstMessages, so msgList is appended to and never cleared.
     */
    public int getAsstMsgTimeout(long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, boolean hasOfflineMsg, ArrayList<PushMessage> msgList, int timeout, boolean isSync) {
        byte[] payload = buildAsstMsgRequest(clientId, count, display, displayLimit, msgIdList, hasOfflineMsg);
        CallResult result = callSync("OfflineMsg", "getAsstMsg", payload, timeout, isSync);
        return parseAsstMessages(result, msgList);
    }

    public boolean getAsstMsgAsync(long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, boolean hasOfflineMsg, AsstMsgCallback handle) {
        return getAsstMsgAsyncTimeout(clientId, count, display, displayLimit, msgIdList, hasOfflineMsg, handle, 10000, true);
    }

    public boolean getAsstMsgAsyncTimeout(long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, boolean hasOfflineMsg, AsstMsgCallback handle, int timeout, boolean isSync) {
        byte[] payload = buildAsstMsgRequest(clientId, count, display, displayLimit, msgIdList, hasOfflineMsg);
        return callAsync("OfflineMsg", "getAsstMsg", payload, handle, timeout, isSync);
    }

    /**
     * Packs six fields with senderId first. Unlike the other assistant requests, it has no
     * trailing boolean.
     */
    public static byte[] buildAsstBySenderRequest(String senderId, long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList) {
        PackBuffer outPack = new PackBuffer();
        int inPackSize = 0;
        inPackSize += PackBuffer.sizeOfString(senderId);
        inPackSize += PackBuffer.sizeOfLong(clientId);
        inPackSize += PackBuffer.sizeOfInt(count);
        inPackSize += PackBuffer.sizeOfString(display);
        inPackSize += PackBuffer.sizeOfInt(displayLimit);
        if (msgIdList == null) {
            inPackSize++;
        } else {
            inPackSize += PackBuffer.sizeOfInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                inPackSize += PackBuffer.sizeOfLong(item);
            }
        }

        // The 8 fixed bytes are the field count, five single-byte tags and the two-byte list
        // header. Without a boolean, this is one less than the 9 in buildAsstMsgRequest.
        inPackSize += 8;

        byte[] payload = new byte[inPackSize];
        outPack.setOutBuffer(payload);
        outPack.writeByte((byte) 6);
        outPack.writeByte((byte) 3);
        outPack.writeString(senderId);
        outPack.writeByte((byte) 2);
        outPack.writeLong(clientId);
        outPack.writeByte((byte) 2);
        outPack.writeInt(count);
        outPack.writeByte((byte) 3);
        outPack.writeString(display);
        outPack.writeByte((byte) 2);
        outPack.writeInt(displayLimit);
        outPack.writeByte((byte) 4);
        outPack.writeByte((byte) 2);
        if (msgIdList == null) {
            outPack.writeByte((byte) 0);
        } else {
            outPack.writeInt(msgIdList.size());
            for (int i = 0; i < msgIdList.size(); ++i) {
                Long item = msgIdList.get(i);
                outPack.writeLong(item);
            }
        }

        return payload;
    }

    /**
     * Decodes the getAsstMsgBySender reply using the same layout, cap and error rules as
     * parseAssistantMessages.
     */
    public static int parseAsstMsgBySender(final CallResult result, final ArrayList<PushMessage> msgList) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }

        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            if (itemCount < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = inPack.readInt();
            if (size > 10 * 1024 * 1024 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            PushMessage item = null;
            msgList.ensureCapacity(size);
            for (int i = 0; i < size; ++i) {
                if (item == null) {
                    item = new PushMessage();
                }
                item.unpackData(inPack);
                msgList.add(item);
                item = null;
            }
        } catch (PackException itfException) {
            err = itfException;
        }
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    public int getAsstMsgBySender(String senderId, long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, ArrayList<PushMessage> msgList) {
        return getAsstMsgBySenderTimeout(senderId, clientId, count, display, displayLimit, msgIdList, msgList, 10000, true);
    }

    public int getAsstMsgBySenderTimeout(String senderId, long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, ArrayList<PushMessage> msgList, int timeout, boolean isSync) {
        byte[] payload = buildAsstBySenderRequest(senderId, clientId, count, display, displayLimit, msgIdList);
        CallResult result = callSync("OfflineMsg", "getAsstMsgBySender", payload, timeout, isSync);
        return parseAsstMsgBySender(result, msgList);
    }

    public boolean getAsstMsgBySenderAsync(String senderId, long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, SenderAsstMsgCallback handle) {
        return getAsstMsgBySenderAsyncTimeout(senderId, clientId, count, display, displayLimit, msgIdList, handle, 10000, true);
    }

    /**
     * Decoding happens later, when SenderAsstMsgCallback's __process calls parseAsstMsgBySender.
     */
    public boolean getAsstMsgBySenderAsyncTimeout(String senderId, long clientId, int count, String display, int displayLimit, ArrayList<Long> msgIdList, SenderAsstMsgCallback handle, int timeout, boolean isSync) {
        byte[] payload = buildAsstBySenderRequest(senderId, clientId, count, display, displayLimit, msgIdList);
        return callAsync("OfflineMsg", "getAsstMsgBySender", payload, handle, timeout, isSync);
    }

    /**
     * Zero-field payload, because getAppMsg sends no arguments.
     */
    public static byte[] emptyAppPayload() {
        byte[] payload = new byte[1];
        payload[0] = 0;
        return payload;
    }

    /**
     * Works like parseAssistantMessages, except each list element is an AppMsg. AppMsg's
     * unpackData needs at least three typed fields and skips any extras, so one bad element stops
     * the loop with the earlier elements kept.
     */
    public static int parseAppMessages(final CallResult result, final ArrayList<AppMsg> msgList) {
        int code = result.getCode();
        if (code != 0) {
            return code;
        }

        PackBuffer inPack = new PackBuffer();
        inPack.setInBuffer(result.getData());
        PackException err = null;
        code = -90006;
        try {
            code = inPack.readInt();
        } catch (PackException itfException) {
            return code;
        }
        try {
            byte itemCount = inPack.readByte();
            if (itemCount < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(inPack.peekField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int size = inPack.readInt();
            if (size > 10 * 1024 * 1024 || size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            AppMsg item = null;
            msgList.ensureCapacity(size);
            for (int i = 0; i < size; ++i) {
                if (item == null) {
                    item = new AppMsg();
                }
                item.unpackData(inPack);
                msgList.add(item);
                item = null;
            }
        } catch (PackException itfException) {
            err = itfException;
        }
        if (err != null) {
            if (code == 0) {
                code = -90006;
            }
        }

        return code;
    }

    public int getAppMsg(ArrayList<AppMsg> msgList) {
        return getAppMsgTimeout(msgList, 10000, true);
    }

    /**
     * The empty payload is sent, and the reply's AppMsg records are appended to msgList.
     */
    public int getAppMsgTimeout(ArrayList<AppMsg> msgList, int timeout, boolean isSync) {
        CallResult result = callSync("OfflineMsg", "getAppMsg", emptyAppPayload(), timeout, isSync);
        return parseAppMessages(result, msgList);
    }

    public boolean getAppMsgAsync(AppMsgCallback handle) {
        return getAppMsgAsyncTimeout(handle, 10000, true);
    }

    public boolean getAppMsgAsyncTimeout(AppMsgCallback handle, int timeout, boolean isSync) {
        return callAsync("OfflineMsg", "getAppMsg", emptyAppPayload(), handle, timeout, isSync);
    }
}
