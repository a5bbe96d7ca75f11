/*
 * Holds one chat message and converts it to and from the PackStruct wire layout. That layout is a
 * field-count byte, then a type byte and a value for each field, in the order getFieldNames lists.
 * size and packData derive the same count from needFeedBack, so the size always matches what is
 * written. When needFeedBack is false it is left off the end, giving six fields instead of seven.
 * unpackData reads the fields back in the same order, accepts a count of six or more, and skips
 * any fields past the seventh.
 */
package com.belrebex.chat.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ChatMessage implements PackStruct {
    /**
     * Lists field names in wire order; packData and unpackData must keep exactly this order.
     */
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> r = new ArrayList<String>(7);
        r.add("msgId");
        r.add("extId");
        r.add("fromUserId");
        r.add("msgType");
        r.add("message");
        r.add("sendTime");
        r.add("needFeedBack");
        return r;
    }

    protected long msgId;
    protected long extId = 0;
    protected String fromUserId;
    protected short msgType;
    protected byte[] message;
    protected long sendTime;
    /**
     * Defaults to false, which is the value packData drops from the wire.
     */
    protected boolean needFeedBack = false;
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getExtId() { return extId; }
    public void setExtId(long extId) { this.extId = extId; }
    public String getFromUserId() { return fromUserId; }
    public void setFromUserId(String fromUserId) { this.fromUserId = fromUserId; }
    public short getMsgType() { return msgType; }
    public void setMsgType(short msgType) { this.msgType = msgType; }
    public byte[] getMessage() { return message; }
    public void setMessage(byte[] message) { this.message = message; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public boolean isNeedFeedBack() { return needFeedBack; }
    public void setNeedFeedBack(boolean needFeedBack) { this.needFeedBack = needFeedBack; }
    @Override
    public int size() {
        // Only the last field can be dropped, because fields are identified by position and a
        // reader stops after the count it reads.
        byte __totalCount = 7; 
        if (!needFeedBack){
            __totalCount = 6;
        }
        // count byte plus one type byte per field
        int __retLen = 7+PackBuffer.sizeOf(msgId)+PackBuffer.sizeOf(extId)+PackBuffer.sizeOfString(fromUserId)+PackBuffer.sizeOf(msgType)+PackBuffer.sizeOfBytes(message)+PackBuffer.sizeOf(sendTime);
        // Example: with needFeedBack true the count is 7, and the result grows by 2 for the
        // needFeedBack type byte and its value.
        if(__totalCount!=6){
            __retLen+=2;
        }
        return __retLen;
    }
    @Override
    public void packData(PackBuffer p)  {
        byte __totalCount = 7; 
        if (!needFeedBack){
            __totalCount = 6;
        }
        // The count byte goes first because unpackData uses it to decide whether needFeedBack
        // follows.
        p.writeByte(__totalCount);
        p.writeByte((byte)2);
        p.writeLong(msgId);
        p.writeByte((byte)2);
        p.writeLong(extId);
        p.writeByte((byte)3);
        p.writeString(fromUserId);
        p.writeByte((byte)2);
        // msgType is written as a short under type code 2, the same code used here for the long
        // fields.
        p.writeShort(msgType);
        p.writeByte((byte)8);
        p.writeBytes(message);
        p.writeByte((byte)2);
        p.writeLong(sendTime);
        if(__totalCount!=6){
            p.writeByte((byte)1);
            p.writeBoolean(needFeedBack);
        }
    }
    @Override
    public void unpackData(PackBuffer p) throws PackException {
        byte __totalCount = p.readByte();
        // A count below six means a required field is missing.
        if (__totalCount < 6) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        msgId = p.readLong();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        extId = p.readLong();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        fromUserId = p.readString();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        msgType = p.readShort();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)8)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        message = p.readBytes();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sendTime = p.readLong();
        // With a count of exactly six, needFeedBack is not read and keeps the object's current
        // value, which is false on a new instance.
        if (__totalCount <7) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        needFeedBack = p.readBoolean();
        // Fields past the seventh are skipped one at a time so the buffer ends up positioned after
        // this struct's data.
        byte i=7;
        while(i<__totalCount) { p.skipField(); i++; }
    }
}
