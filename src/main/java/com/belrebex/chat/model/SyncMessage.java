/*
 * Holds a seqId, an int type, a message payload, extdata bytes and a userName, and packs them as a
 * count byte followed by type-tagged fields. seqId, type and message are always written. packData
 * leaves userName off when it is empty, and size computes the same field count so the two agree.
 * unpackData accepts three to five known fields, keeps absent trailing fields at their current
 * values, and skips any fields beyond the fifth.
 */
package com.belrebex.chat.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class SyncMessage implements PackStruct {
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> r = new ArrayList<String>(5);
        r.add("seqId");
        r.add("type");
        r.add("message");
        r.add("extdata");
        r.add("userName");
        return r;
    }

    protected long seqId;
    protected int type;
    protected byte[] message;
    protected byte[] extdata;
    /**
     * Defaults to "", which is the value for which packData omits userName.
     */
    protected String userName = "";
    public long getSeqId() { return seqId; }
    public void setSeqId(long seqId) { this.seqId = seqId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public byte[] getMessage() { return message; }
    public void setMessage(byte[] message) { this.message = message; }
    public byte[] getExtdata() { return extdata; }
    public void setExtdata(byte[] extdata) { this.extdata = extdata; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    @Override
    public int size() {
        // An empty userName lowers the count to 4, so extdata becomes the last field written. A
        // non-empty userName keeps the count at 5, and extdata is written before it whatever it
        // holds.
        byte __totalCount = 5; 
        if ("".equals(userName)){
            __totalCount = 4;
            if ("".equals(extdata)) __totalCount = 3;
        }
        // count byte plus one type byte per field
        int __retLen = PackBuffer.sizeOf(seqId)+4+PackBuffer.sizeOfInt(type)+PackBuffer.sizeOfBytes(message);
        if(__totalCount!=3){
            // extdata adds its byte-array size plus one type byte; userName below adds its string
            // size plus one.
            __retLen+=PackBuffer.sizeOfBytes(extdata)+1;
            if(__totalCount!=4){
                __retLen+=PackBuffer.sizeOfString(userName)+1;
            }
        }
        return __retLen;
    }
    @Override
    public void packData(PackBuffer p)  {
        byte __totalCount = 5; 
        if ("".equals(userName)){
            __totalCount = 4;
            if ("".equals(extdata)) __totalCount = 3;
        }
        p.writeByte(__totalCount);
        p.writeByte((byte)2);
        p.writeLong(seqId);
        p.writeByte((byte)2);
        p.writeInt(type);
        // Type code 8 tags the byte-array fields, message and extdata.
        p.writeByte((byte)8);
        p.writeBytes(message);
        if(__totalCount!=3){
            p.writeByte((byte)8);
            p.writeBytes(extdata);
            if(__totalCount!=4){
                p.writeByte((byte)3);
                p.writeString(userName);
            }
        }
    }
    @Override
    public void unpackData(PackBuffer p) throws PackException {
        byte __totalCount = p.readByte();
        // Three is the minimum count, because seqId, type and message have no omitted form.
        if (__totalCount < 3) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        seqId = p.readLong();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        type = p.readInt();
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)8)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        message = p.readBytes();
        // A count of 3 returns here, and a count of 4 returns after extdata; later fields keep
        // their current values.
        if (__totalCount <4) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)8)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        extdata = p.readBytes();
        if (__totalCount <5) return;
        if (!PackBuffer.matchType(p.readFieldType().baseType, (byte)3)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        userName = p.readString();
        byte i=5;
        while(i<__totalCount) { p.skipField(); i++; }
    }
}
