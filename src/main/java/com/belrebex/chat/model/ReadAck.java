/*
 * Pairs a msgId with a userId as a fixed two-field packed struct; it is the element type of the
 * list passed to SingleChatHandler.ackReadMsg. Both fields are always written, and unpackData
 * reads them in the same order.
 */
package com.belrebex.chat.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ReadAck implements PackStruct {
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> r = new ArrayList<String>(2);
        r.add("msgId");
        r.add("userId");
        return r;
    }

    protected long msgId;
    protected String userId;
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    @Override
    public int size() {
        // The 2 on the msgId side covers the count byte and msgId's type byte; the 1 on the userId
        // side is userId's type byte.
        return (PackBuffer.sizeOf(msgId)+2)+(PackBuffer.sizeOfString(userId)+1);
    }
    @Override
    public void packData(PackBuffer p)  {
        byte __totalCount = 2; 
        p.writeByte(__totalCount);
        p.writeByte((byte)2);
        p.writeLong(msgId);
        p.writeByte((byte)3);
        p.writeString(userId);
    }
    @Override
    public void unpackData(PackBuffer p) throws PackException {
        byte __totalCount = p.readByte();
        // A count below two is rejected because neither field is optional.
        if (__totalCount < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        msgId = p.readLong();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        userId = p.readString();
        // Counts above two are accepted, and the extra fields are skipped so the buffer ends after
        // this struct.
        byte i=2;
        while(i<__totalCount) { p.skipField(); i++; }
    }
}
