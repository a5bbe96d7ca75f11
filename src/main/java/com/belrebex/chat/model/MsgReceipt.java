/*
 * Holds a msgId with an optional userName and sendTime, and packs them with trailing fields
 * dropped when they hold their defaults. size and packData compute the same field count: three, or
 * two when sendTime is 0, or one when userName is also empty. unpackData reads only as many fields
 * as the count says, leaves absent fields at their current values, and skips any fields past the
 * third.
 */
package com.belrebex.chat.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class MsgReceipt implements PackStruct {
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> r = new ArrayList<String>(3);
        r.add("msgId");
        r.add("userName");
        r.add("sendTime");
        return r;
    }

    protected long msgId;
    protected String userName = "";
    protected long sendTime = 0;
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    @Override
    public int size() {
        // userName can only be dropped along with sendTime, because fields are positional.
        // Example: userName "" with sendTime 0 gives a count of 1, but userName "" with sendTime 9
        // gives 3 and writes the empty name.
        byte __totalCount = 3; 
        if (sendTime == 0){
            __totalCount = 2;
            if ("".equals(userName)) __totalCount = 1;
        }
        // The base is msgId's size plus two bytes, for the count byte and msgId's type byte. Each
        // further field adds its value size plus one type byte.
        int __retLen = (PackBuffer.sizeOf(msgId)+2);
        if(__totalCount!=1){
            __retLen+=PackBuffer.sizeOfString(userName)+1;
            if(__totalCount!=2){
                __retLen+=PackBuffer.sizeOf(sendTime)+1;
            }
        }
        return __retLen;
    }
    @Override
    public void packData(PackBuffer p)  {
        byte __totalCount = 3; 
        if (sendTime == 0){
            __totalCount = 2;
            if ("".equals(userName)) __totalCount = 1;
        }
        p.writeByte(__totalCount);
        p.writeByte((byte)2);
        p.writeLong(msgId);
        if(__totalCount!=1){
            p.writeByte((byte)3);
            p.writeString(userName);
            if(__totalCount!=2){
                p.writeByte((byte)2);
                p.writeLong(sendTime);
            }
        }
    }
    @Override
    public void unpackData(PackBuffer p) throws PackException {
        byte __totalCount = p.readByte();
        if (__totalCount < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        msgId = p.readLong();
        // A missing userName or sendTime keeps the object's value, which on a new instance equals
        // the default the sender left out.
        if (__totalCount <2) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        userName = p.readString();
        if (__totalCount <3) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sendTime = p.readLong();
        byte i=3;
        while(i<__totalCount) { p.skipField(); i++; }
    }
}
