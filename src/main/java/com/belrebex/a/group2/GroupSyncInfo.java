/*
 * Holds three strings, a long, a list of GroupMuteInfo and an int, packed as six positional
 * fields. The list is encoded inline: its tag pair, then either a 0 byte for null or an int count
 * followed by each element's own packData output. unpackData rebuilds the list by calling
 * GroupMuteInfo.unpackData once per counted element. size() must track packData byte for byte,
 * including the element sizes it gets from each GroupMuteInfo.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupSyncInfo implements PackStruct
{
    protected String creatorId;
    protected String groupName;
    protected String groupToken;
    protected long memberVersion;
    protected ArrayList<GroupMuteInfo> groupMemSeq;
    protected int type;


    public static ArrayList<String> getFieldNames(){
        ArrayList<String> fieldnames = new ArrayList<String>(6);
        fieldnames.add("creatorId");
        fieldnames.add("groupName");
        fieldnames.add("groupToken");
        fieldnames.add("memberVersion");
        fieldnames.add("groupMemSeq");
        fieldnames.add("type");
        return fieldnames;
    }

    public String getCreatorId() {
        return creatorId;
    }


    public void setCreatorId(String creatorid) {
        this.creatorId = creatorid;
    }

    public String getGroupName() {
        return groupName;
    }


    public void setGroupName(String groupname) {
        this.groupName = groupname;
    }

    public String getGroupToken() {
        return groupToken;
    }


    public void setGroupToken(String grouptoken) {
        this.groupToken = grouptoken;
    }

    public long getMemberVersion() {
        return memberVersion;
    }


    public void setMemberVersion(long memberversion) {
        this.memberVersion = memberversion;
    }

    public ArrayList<GroupMuteInfo> getGroupMemSeq() {
        return groupMemSeq;
    }


    public void setGroupMemSeq(ArrayList<GroupMuteInfo> groupmemseq) {
        this.groupMemSeq = groupmemseq;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }



    @Override
    public int size() {
        // The 8 is the count byte, the six field tags and the extra 6 byte written after the
        // list's 4 tag; each value then adds its own size.
        int _size_ = 8;
        _size_ += PackBuffer.sizeOfString(creatorId);
        _size_ += PackBuffer.sizeOfString(groupName);
        _size_ += PackBuffer.sizeOfString(groupToken);
        _size_ += PackBuffer.sizeOfLong(memberVersion);
        // A null list adds the single 0 byte that packData writes in place of a count. Otherwise
        // the int count and each element's size are added; for example, two elements of sizes 5
        // and 7 add sizeOfInt(2) + 12.
        if(groupMemSeq == null){
            _size_ ++;
        }else {
            _size_+= PackBuffer.sizeOfInt(groupMemSeq.size());
            for (int count0 = 0; count0 < groupMemSeq.size(); count0++) {
                _size_ += groupMemSeq.get(count0).size();
            }
        }
        _size_ += PackBuffer.sizeOfInt(type);

        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        // field count, then a type tag before each field
        _pack_buffer_.writeByte((byte)6);
        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.creatorId);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.groupName);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.groupToken);

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.memberVersion) ;

        // The list field writes two tag bytes, 4 then 6, where each scalar field writes one.
        _pack_buffer_.writeByte((byte)4);
        _pack_buffer_.writeByte((byte)6);
        // Null and empty lists differ on the wire: null gives a single 0 byte, while an empty list
        // gives writeInt(0).
        if(this.groupMemSeq==null){
            _pack_buffer_.writeByte((byte)0);


        } else {
            _pack_buffer_.writeInt(groupMemSeq.size());
            for (int count0 = 0; count0 < this.groupMemSeq.size(); count0++) {
                    this.groupMemSeq.get(count0).packData(_pack_buffer_);
                }
          }

        // type comes after the list, so unpackData reaches it only after consuming every element;
        // each element must therefore be read back exactly as it was written.
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.type) ;

    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        int _fieldsize_ = _pack_buffer_.readByte();
        // Fewer than 6 fields fails with code 3 before anything is assigned.
        if(_fieldsize_ < 6) {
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
            this.creatorId = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.groupName = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.groupToken = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.memberVersion = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)4);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else {
            val = _pack_buffer_.readInt();
            // Counts outside 0..10485760 fail with code 3 before any allocation.
            if ((Integer) val > 10485760
                    || (Integer) val < 0) {
                throw new PackException(3,
                        "PACK_LENGTH_ERROR");
            }else{
                int __count = (Integer) val;
                // A zero count allocates nothing, so groupMemSeq keeps whatever it held before
                // (null on a fresh object) instead of becoming empty.
                if(__count > 0) {
                    groupMemSeq = new ArrayList<GroupMuteInfo>(__count);
                }
                for(int count1 = 0; count1 < __count; count1++) {
                    GroupMuteInfo tmpObj = new GroupMuteInfo();
                    // If an element fails to unpack, its PackException propagates, and groupMemSeq
                    // keeps the elements already added.
                    tmpObj.unpackData(_pack_buffer_);

                    groupMemSeq.add(tmpObj);
                }
            }
        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.type = (Integer)val;

        }


        // Fields past the sixth, if any, are skipped one by one.
        for(int i=6 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
