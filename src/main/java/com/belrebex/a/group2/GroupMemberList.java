/*
 * Wraps a list of UserInfo records and packs it as a single list field. Each element's encoding is
 * delegated to UserInfo.packData and UserInfo.unpackData, and its size to UserInfo.size().
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupMemberList implements PackStruct
{
    protected ArrayList<UserInfo> memberList;


    public static ArrayList<String> getFieldNames(){
        ArrayList<String> fieldnames = new ArrayList<String>(1);
        fieldnames.add("memberList");
        return fieldnames;
    }

    public ArrayList<UserInfo> getMemberList() {
        return memberList;
    }


    public void setMemberList(ArrayList<UserInfo> memberlist) {
        this.memberList = memberlist;
    }



    @Override
    public int size() {
        // The 3 bytes are the field count and the 4 and 6 tag bytes. A null list adds the single 0
        // byte that packData writes; otherwise the int count is added, plus each member's own
        // size, so elements must be non-null.
        int _size_ = 3;
        if(memberList == null){
            _size_ ++;
        }else {
            _size_+= PackBuffer.sizeOfInt(memberList.size());
            for (int count0 = 0; count0 < memberList.size(); count0++) {
                _size_ += memberList.get(count0).size();
            }
        }

        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        _pack_buffer_.writeByte((byte)1);
        _pack_buffer_.writeByte((byte)4);
        _pack_buffer_.writeByte((byte)6);
        // A null list is written as a single 0 byte instead of an int count, while a non-null
        // empty list writes a count of 0 through writeInt.
        if(this.memberList==null){
            _pack_buffer_.writeByte((byte)0);


        } else {
            _pack_buffer_.writeInt(memberList.size());
            for (int count0 = 0; count0 < this.memberList.size(); count0++) {
                    this.memberList.get(count0).packData(_pack_buffer_);
                }
          }

    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        int _fieldsize_ = _pack_buffer_.readByte();
        if(_fieldsize_ < 1) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        boolean ret;
        Object val = null;
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)4);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else {
            val = _pack_buffer_.readInt();
            // Counts outside 0..10485760 fail with code 3 before any list is allocated, which
            // bounds the capacity that a single count can request.
            if ((Integer) val > 10485760
                    || (Integer) val < 0) {
                throw new PackException(3,
                        "PACK_LENGTH_ERROR");
            }else{
                int __count = (Integer) val;
                // With a count of 0, no list is created and the loop is skipped, so memberList
                // keeps its earlier value (null on a new object).
                if(__count > 0) {
                    memberList = new ArrayList<UserInfo>(__count);
                }
                for(int count1 = 0; count1 < __count; count1++) {
                    UserInfo tmpObj = new UserInfo();
                    tmpObj.unpackData(_pack_buffer_);

                    memberList.add(tmpObj);
                }
            }
        }


        for(int i=1 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
