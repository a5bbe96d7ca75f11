/*
 * Holds two longs, an int and an optional userId string, packed with a variable field count. The
 * count is 4 when userId is set and 3 when it equals the empty string, in which case its tag and
 * value are omitted. unpackData accepts either count and reads userId only when the count is at
 * least 4.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class MessageReadAck implements PackStruct
{
    protected long msgId;
    protected long groupId;
    protected int count;
    /**
     * Defaults to empty, so a new object packs as three fields until a userId is set.
     */
    protected String userId = "";


    public static ArrayList<String> getFieldNames(){
        ArrayList<String> fieldnames = new ArrayList<String>(4);
        fieldnames.add("msgId");
        fieldnames.add("groupId");
        fieldnames.add("count");
        fieldnames.add("userId");
        return fieldnames;
    }

    public long getMsgId() {
        return msgId;
    }


    public void setMsgId(long msgid) {
        this.msgId = msgid;
    }

    public long getGroupId() {
        return groupId;
    }


    public void setGroupId(long groupid) {
        this.groupId = groupid;
    }

    public int getCount() {
        return count;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }


    public void setUserId(String userid) {
        this.userId = userid;
    }



    @Override
    public int size() {
        // an empty userId is left out
        byte fieldNum = 4;
        // Only the exact empty string drops the field; null is not equal to "" and still counts as
        // present.
        if("".equals(userId)){
            fieldNum --;
        }
        // The 4 is the count byte plus the three fixed tags. For a userId of "" the total is 4
        // plus two long sizes and one int size; for a non-empty id it also adds 1 tag byte and
        // sizeOfString(userId).
        int _size_ = 4;
        _size_ += PackBuffer.sizeOfLong(msgId);
        _size_ += PackBuffer.sizeOfLong(groupId);
        _size_ += PackBuffer.sizeOfInt(count);
        if(fieldNum != 3){
            _size_ ++;
            _size_ += PackBuffer.sizeOfString(userId);
        }

        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        // This repeats the rule in size(), so the written count and the computed size agree;
        // change both together.
        byte fieldNum = 4;
        if("".equals(userId)){
            fieldNum --;
        }
        _pack_buffer_.writeByte(fieldNum);
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.msgId) ;

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.groupId) ;

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.count) ;

        if (fieldNum != 3){
            _pack_buffer_.writeByte((byte)3);
            _pack_buffer_.writeString(this.userId);
        }
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        int _fieldsize_ = _pack_buffer_.readByte();
        // The minimum is 3, not 4, so a three-field pack with userId omitted is still valid.
        if(_fieldsize_ < 3) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        boolean ret;
        Object val = null;
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.msgId = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.groupId = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.count = (Integer)val;

        }
        // With exactly 3 fields it returns here, leaving userId at its current value ("" on a new
        // object), with nothing to skip.
        if(_fieldsize_ < 4) {
            return;
        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.userId = (String)val;

        }

        // Counts above 4 skip the extra trailing fields.
        for(int i=4 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
