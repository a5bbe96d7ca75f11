/*
 * Holds one chat message and converts it to and from a PackBuffer in a fixed positional layout.
 * packData writes a field count of 7, then, for each field, a one-byte type tag followed by its
 * value; unpackData reads them back in the same order and checks each tag with
 * PackBuffer.matchType. size() has to agree with what packData writes, so any added, removed or
 * reordered field must be changed in getFieldNames, size, packData and unpackData together.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ChatMessage implements PackStruct
{
    protected long msgId;
    protected String fromUserId;
    protected short msgType;
    protected byte[] message;
    protected long sendTime;
    protected boolean needFeedBack;
    protected int unreadCount;


    /**
     * Builds a new list of the field names in wire order on each call, so a caller may change the
     * returned list without affecting later calls.
     */
    public static ArrayList<String> getFieldNames(){
        ArrayList<String> fieldnames = new ArrayList<String>(7);
        fieldnames.add("msgId");
        fieldnames.add("fromUserId");
        fieldnames.add("msgType");
        fieldnames.add("message");
        fieldnames.add("sendTime");
        fieldnames.add("needFeedBack");
        fieldnames.add("unreadCount");
        return fieldnames;
    }

    public long getMsgId() {
        return msgId;
    }


    public void setMsgId(long msgid) {
        this.msgId = msgid;
    }

    public String getFromUserId() {
        return fromUserId;
    }


    public void setFromUserId(String fromuserid) {
        this.fromUserId = fromuserid;
    }

    public short getMsgType() {
        return msgType;
    }


    public void setMsgType(short msgtype) {
        this.msgType = msgtype;
    }

    public byte[] getMessage() {
        return message;
    }


    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getSendTime() {
        return sendTime;
    }


    public void setSendTime(long sendtime) {
        this.sendTime = sendtime;
    }

    public boolean getNeedFeedBack() {
        return needFeedBack;
    }


    public void setNeedFeedBack(boolean needfeedback) {
        this.needFeedBack = needfeedback;
    }

    public int getUnreadCount() {
        return unreadCount;
    }


    public void setUnreadCount(int unreadcount) {
        this.unreadCount = unreadcount;
    }



    @Override
    public int size() {
        // The 9 is 1 count byte plus 7 tag bytes plus one more; needFeedBack is the only field
        // without a sizeOf term below, so that extra byte is what accounts for its value.
        int _size_ = 9;
        _size_ += PackBuffer.sizeOfLong(msgId);
        _size_ += PackBuffer.sizeOfString(fromUserId);
        _size_ += PackBuffer.sizeOfShort(msgType);
        _size_ += PackBuffer.sizeOfBytes(message);
        _size_ += PackBuffer.sizeOfLong(sendTime);
        _size_ += PackBuffer.sizeOfInt(unreadCount);

        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        // 7 is the field count; unpackData rejects fewer than 7 and skips any beyond 7. Here tag 2
        // comes before each long, short and int field, 3 before the string, 8 before the byte
        // array and 1 before the boolean.
        _pack_buffer_.writeByte((byte)7);
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.msgId) ;

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.fromUserId);

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeShort(this.msgType) ;

        _pack_buffer_.writeByte((byte)8);
        _pack_buffer_.writeBytes(this.message);

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.sendTime) ;

        _pack_buffer_.writeByte((byte)1);
        _pack_buffer_.writeBoolean(this.needFeedBack) ;

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.unreadCount) ;

    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        int _fieldsize_ = _pack_buffer_.readByte();
        // A count below 7 fails with code 3 before any field is read, so this object's fields are
        // left unchanged.
        if(_fieldsize_ < 7) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        boolean ret;
        Object val = null;
        // Each field's tag is read and matched before its value. A mismatch throws code 5 and
        // leaves the later fields unread, while fields already assigned keep their new values.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.msgId = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.fromUserId = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.msgType = _pack_buffer_.readShort();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)8);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readBytes();
            this.message = (byte[])val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.sendTime = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)1);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else{
            this.needFeedBack = (Boolean)_pack_buffer_.readBoolean();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.unreadCount = (Integer)val;

        }

        // A count above 7, for example 9, skips two trailing fields, so the buffer ends past this
        // struct and an enclosing struct can keep reading.
        for(int i=7 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
