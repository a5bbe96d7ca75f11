/*
 * Carries a msgId and an int status with an optional userId and count, and packs them with
 * trailing defaults left off. msgId and status are always written. count is dropped when it is -1,
 * and userId is also dropped when it is empty and count has already been dropped. size mirrors
 * packData's field count. unpackData requires at least two fields, reads up to four, and skips the
 * rest.
 */
package com.belrebex.chat.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class MsgStatus implements PackStruct {
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> r = new ArrayList<String>(4);
        r.add("msgId");
        r.add("status");
        r.add("userId");
        r.add("count");
        return r;
    }

    protected long msgId;
    protected int status;
    protected String userId = "";
    /**
     * -1 marks an unset count; it is the value that lets packData omit the field.
     */
    protected int count = -1;
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    @Override
    public int size() {
        // Example: count -1 with userId "u1" gives 3 fields. Count 2 with userId "" gives 4, and
        // the empty userId is still written so that count stays in fourth position.
        byte __totalCount = 4; 
        if (count == -1){
            __totalCount = 3;
            if ("".equals(userId)) __totalCount = 2;
        }
        // count byte plus one type byte per field
        int __retLen = PackBuffer.sizeOf(msgId)+3+PackBuffer.sizeOfInt(status);
        if(__totalCount!=2){
            __retLen+=PackBuffer.sizeOfString(userId)+1;
            if(__totalCount!=3){
                __retLen+=PackBuffer.sizeOfInt(count)+1;
            }
        }
        return __retLen;
    }
    @Override
    public void packData(PackBuffer p)  {
        byte __totalCount = 4; 
        if (count == -1){
            __totalCount = 3;
            if ("".equals(userId)) __totalCount = 2;
        }
        p.writeByte(__totalCount);
        p.writeByte((byte)2);
        p.writeLong(msgId);
        p.writeByte((byte)2);
        // status is written as an int under type code 2, the same code used for msgId.
        p.writeInt(status);
        if(__totalCount!=2){
            p.writeByte((byte)3);
            p.writeString(userId);
            if(__totalCount!=3){
                p.writeByte((byte)2);
                p.writeInt(count);
            }
        }
    }
    @Override
    public void unpackData(PackBuffer p) throws PackException {
        byte __totalCount = p.readByte();
        if (__totalCount < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        msgId = p.readLong();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        status = p.readInt();
        // Fields missing from the buffer keep their current values, which are "" and -1 on a new
        // instance.
        if (__totalCount <3) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        userId = p.readString();
        if (__totalCount <4) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        count = p.readInt();
        byte i=4;
        while(i<__totalCount) { p.skipField(); i++; }
    }
}
