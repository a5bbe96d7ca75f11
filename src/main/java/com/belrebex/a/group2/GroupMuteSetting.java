/*
 * Pairs a user id string with a boolean flag and packs them as a two-field struct. The layout is a
 * count byte, then tag 3 and the string, then tag 1 and the boolean, and unpackData reads them
 * back in that order.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupMuteSetting implements PackStruct
{
    protected String userId;
    protected boolean isMute;


    public static ArrayList<String> getFieldNames(){
        ArrayList<String> fieldnames = new ArrayList<String>(2);
        fieldnames.add("userId");
        fieldnames.add("isMute");
        return fieldnames;
    }

    public String getUserId() {
        return userId;
    }


    public void setUserId(String userid) {
        this.userId = userid;
    }

    public boolean getIsMute() {
        return isMute;
    }


    public void setIsMute(boolean ismute) {
        this.isMute = ismute;
    }



    @Override
    public int size() {
        // The 4 covers the field count byte, the two tag bytes and one byte for isMute, which has
        // no sizeOf call; only the length of userId varies.
        int _size_ = 4;
        _size_ += PackBuffer.sizeOfString(userId);

        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.userId);

        _pack_buffer_.writeByte((byte)1);
        _pack_buffer_.writeBoolean(this.isMute) ;

    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        int _fieldsize_ = _pack_buffer_.readByte();
        // Fewer than 2 fields fails with code 3; more than 2 are accepted, and the extras are
        // skipped by the loop at the end.
        if(_fieldsize_ < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        boolean ret;
        Object val = null;
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.userId = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)1);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else{
            this.isMute = (Boolean)_pack_buffer_.readBoolean();

        }

        // For example, a count of 3 skips one trailing field, leaving the buffer positioned after
        // this struct.
        for(int i=2 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
