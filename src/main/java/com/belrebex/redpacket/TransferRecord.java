/*
 * Value object for one transfer entry (receiver id, receiver name, amount, creation time) that
 * writes itself to and reads itself from a PackBuffer. size, write and read all follow one layout:
 * a field-count byte of 4, then each field behind its type tag, with longs under 2, the string
 * under 3 and the float under 7. getFieldNames lists the wire names in the same order.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class TransferRecord implements PackStruct {
    protected long receiverId;
    protected String receiverName;
    protected float amount;
    protected long gmtCreate;

    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls.
     */
    static public ArrayList<String> getFieldNames() {
        ArrayList<String> names = new ArrayList<>(4);
        names.add("receiver_id");
        names.add("receiver_name");
        names.add("amount");
        names.add("gmt_create");
        return names;
    }

    public TransferRecord() {}

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    @Override
    public int size() {
        // 1 is the field-count byte and 4 is the four tag bytes. The rest sizes the values, so a
        // buffer of this length is exactly what write fills.
        return 1 + 4 + PackBuffer.sizeOfLong(this.receiverId) + PackBuffer.sizeOfString(this.receiverName) + PackBuffer.sizeOfFloat(this.amount) + PackBuffer.sizeOfLong(this.gmtCreate);
    }

    @Override
    public void write(PackBuffer _ibuf) {
        _ibuf.writeByte((byte)4);
        _ibuf.writeByte((byte)2);
        _ibuf.writeLong(this.receiverId);
        _ibuf.writeByte((byte)3);
        _ibuf.writeString(this.receiverName);
        _ibuf.writeByte((byte)7);
        _ibuf.writeFloat(this.amount);
        _ibuf.writeByte((byte)2);
        _ibuf.writeLong(this.gmtCreate);
    }

    @Override
    public void read(PackBuffer _object)
            throws PackException {
        // Fewer than four fields is a length error. Each tag is checked before its value is read,
        // so a field of the wrong type stops the read with a type-match error, leaving the fields
        // already read assigned.
        byte fields = _object.fieldCount();
        if(4 > fields) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if(!PackBuffer.matchType(_object.peekType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.receiverId = _object.readLong();
        if(!PackBuffer.matchType(_object.peekType().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.receiverName = _object.readString();
        if(!PackBuffer.matchType(_object.peekType().type, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.amount = _object.readFloat();
        if(!PackBuffer.matchType(_object.peekType().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.gmtCreate = _object.readLong();
        // skip any extra fields sent by a newer peer
        for(byte i = 4; i < fields; ++i) {
            _object.skipField();
        }
    }
}
