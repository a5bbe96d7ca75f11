/*
 * Holds one group's data and packs it to and from PackBuffer's tagged format. size(), packData and
 * unpackData walk the fields in one fixed order. The first twelve fields are always present, and
 * isSecurity, lastMsgId and type are the optional trailing ones. size() and packData derive the
 * same field count from the optional values, and that count decides both the bytes reserved and
 * the trailing fields written. unpackData accepts 12 to 15 known fields, leaves absent ones
 * untouched, and skips any fields beyond 15.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * Group details with three optional trailing fields: isSecurity, lastMsgId and type. Each is sent
 * only when it or a later one differs from its default.
 */
public class GroupInfo implements PackStruct
{
    /**
     * Fields one to twelve are always written, in declaration order.
     */
    protected long groupId;
    protected String gmtCreate;
    protected String groupName;
    protected String groupAvatar;
    protected String creatorId;
    protected String groupToken;
    /**
     * unreadCount, isMute and isTopChat are plain ints on the wire, each under tag 2.
     */
    protected int unreadCount;
    protected int isMute;
    protected int isTopChat;
    protected String chatBackgroudAvatar;
    /**
     * Null is allowed; it is written as a zero element count.
     */
    protected ArrayList<UserInfo> avatarUser;
    protected int allMemberCount;
    /**
     * These defaults decide omission. If one is changed, the same value must be used in size(),
     * packData() and the reader's fallback.
     */
    protected boolean isSecurity = false;
    protected long lastMsgId = 0;
    /**
     * type uses -1, not 0, as its omission value, so a type of 0 is still sent.
     */
    protected int type = -1;


    /**
     * Names follow wire order, so the optional fields stay last.
     */
    public static ArrayList<String> getFieldNames(){
        // Capacity 15 matches the number of known fields.
        ArrayList<String> fieldnames = new ArrayList<String>(15);
        fieldnames.add("groupId");
        fieldnames.add("gmtCreate");
        fieldnames.add("groupName");
        fieldnames.add("groupAvatar");
        fieldnames.add("creatorId");
        fieldnames.add("groupToken");
        fieldnames.add("unreadCount");
        fieldnames.add("isMute");
        fieldnames.add("isTopChat");
        fieldnames.add("chatBackgroudAvatar");
        fieldnames.add("avatarUser");
        fieldnames.add("allMemberCount");
        fieldnames.add("isSecurity");
        fieldnames.add("lastMsgId");
        fieldnames.add("type");
        return fieldnames;
    }

    public long getGroupId() {
        return groupId;
    }


    public void setGroupId(long groupid) {
        this.groupId = groupid;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }


    public void setGmtCreate(String gmtcreate) {
        this.gmtCreate = gmtcreate;
    }

    public String getGroupName() {
        return groupName;
    }


    public void setGroupName(String groupname) {
        this.groupName = groupname;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }


    public void setGroupAvatar(String groupavatar) {
        this.groupAvatar = groupavatar;
    }

    public String getCreatorId() {
        return creatorId;
    }


    public void setCreatorId(String creatorid) {
        this.creatorId = creatorid;
    }

    public String getGroupToken() {
        return groupToken;
    }


    public void setGroupToken(String grouptoken) {
        this.groupToken = grouptoken;
    }

    public int getUnreadCount() {
        return unreadCount;
    }


    public void setUnreadCount(int unreadcount) {
        this.unreadCount = unreadcount;
    }

    public int getIsMute() {
        return isMute;
    }


    public void setIsMute(int ismute) {
        this.isMute = ismute;
    }

    public int getIsTopChat() {
        return isTopChat;
    }


    public void setIsTopChat(int istopchat) {
        this.isTopChat = istopchat;
    }

    public String getChatBackgroudAvatar() {
        return chatBackgroudAvatar;
    }


    public void setChatBackgroudAvatar(String chatbackgroudavatar) {
        this.chatBackgroudAvatar = chatbackgroudavatar;
    }

    public ArrayList<UserInfo> getAvatarUser() {
        return avatarUser;
    }


    public void setAvatarUser(ArrayList<UserInfo> avataruser) {
        this.avatarUser = avataruser;
    }

    public int getAllMemberCount() {
        return allMemberCount;
    }


    public void setAllMemberCount(int allmembercount) {
        this.allMemberCount = allmembercount;
    }

    public boolean getIsSecurity() {
        return isSecurity;
    }


    public void setIsSecurity(boolean issecurity) {
        this.isSecurity = issecurity;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }


    public void setLastMsgId(long lastmsgid) {
        this.lastMsgId = lastmsgid;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }



    @Override
    public int size() {
        // trailing fields still holding their defaults are left out
        byte fieldNum = 15;
        // The checks are nested, so only a trailing run of defaults is dropped. For example, with
        // type = 5 and the rest at defaults, all 15 fields are still written. The result is always
        // between 12 and 15.
        if(type == -1){
            fieldNum --;
            if(lastMsgId == 0){
                fieldNum --;
                if(!isSecurity){
                    fieldNum --;
                }
            }
        }
        // Fixed overhead: 1 field-count byte, 12 tag bytes for the required fields and 1 list
        // element tag. That is 1 + 12 + 1 = 14.
        int _size_ = 14;
        // The variable parts follow in wire order. Each adds only its encoded value size, because
        // its tag is included in the 14.
        _size_ += PackBuffer.sizeOfLong(groupId);
        _size_ += PackBuffer.sizeOfString(gmtCreate);
        _size_ += PackBuffer.sizeOfString(groupName);
        _size_ += PackBuffer.sizeOfString(groupAvatar);
        _size_ += PackBuffer.sizeOfString(creatorId);
        _size_ += PackBuffer.sizeOfString(groupToken);
        // These three are ints, so each costs sizeOfInt of its value.
        _size_ += PackBuffer.sizeOfInt(unreadCount);
        _size_ += PackBuffer.sizeOfInt(isMute);
        _size_ += PackBuffer.sizeOfInt(isTopChat);
        _size_ += PackBuffer.sizeOfString(chatBackgroudAvatar);
        // A null list costs a single zero byte.
        if(avatarUser == null){
            _size_ ++;
        }else {
            // A non-null list costs its encoded element count plus each user's own size(). An
            // empty list is sized as sizeOfInt(0).
            _size_+= PackBuffer.sizeOfInt(avatarUser.size());
            for (int count0 = 0; count0 < avatarUser.size(); count0++) {
                _size_ += avatarUser.get(count0).size();
            }
        }
        _size_ += PackBuffer.sizeOfInt(allMemberCount);
        // The optional fields add their own tag bytes here. isSecurity adds 2: 1 tag byte plus 1
        // value byte.
        if(fieldNum != 12){
            // For example, isSecurity = true with lastMsgId = 0 and type = -1 gives fieldNum 13,
            // so only these 2 bytes are added and the other two fields are left out.
            _size_ += 2;
            if(fieldNum != 13){
                // lastMsgId adds its tag byte and the encoded long, and type below adds its tag
                // and the encoded int.
                _size_ ++;
                _size_ += PackBuffer.sizeOfLong(lastMsgId);
                if(fieldNum != 14){
                    _size_ ++;
                    _size_ += PackBuffer.sizeOfInt(type);
                }
            }
        }

        // For example, with all optional fields at their defaults the result is 14 plus the twelve
        // value sizes, with nothing added for the last three.
        return _size_;
    }

    @Override
    public void packData(PackBuffer _pack_buffer_) {
        // This must repeat the computation in size() exactly. Otherwise the reported size and the
        // written bytes disagree.
        byte fieldNum = 15;
        if(type == -1){
            // Same nesting as in size(): type = -1, lastMsgId = 0 and isSecurity = false give 12.
            fieldNum --;
            if(lastMsgId == 0){
                fieldNum --;
                if(!isSecurity){
                    fieldNum --;
                }
            }
        }
        // The reader uses this count to decide how many optional fields to read.
        _pack_buffer_.writeByte(fieldNum);
        // The required fields follow, each preceded by its tag: 2 for long and int, 3 for strings.
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeLong(this.groupId) ;

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.gmtCreate);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.groupName);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.groupAvatar);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.creatorId);

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.groupToken);

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.unreadCount) ;

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.isMute) ;

        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.isTopChat) ;

        _pack_buffer_.writeByte((byte)3);
        _pack_buffer_.writeString(this.chatBackgroudAvatar);

        _pack_buffer_.writeByte((byte)4);
        // Element tag for the list that follows, counted in the fixed 14 of size().
        _pack_buffer_.writeByte((byte)6);
        if(this.avatarUser==null){
            // Null and empty lists are both written as a single zero byte.
            _pack_buffer_.writeByte((byte)0);


        } else {
            // The element count comes first, then each UserInfo's own encoding, with no tag
            // between elements.
            _pack_buffer_.writeInt(avatarUser.size());
            for (int count0 = 0; count0 < this.avatarUser.size(); count0++) {
                    this.avatarUser.get(count0).packData(_pack_buffer_);
                }
          }

        // allMemberCount closes the twelve required fields, so a record with fieldNum 12 ends
        // here.
        _pack_buffer_.writeByte((byte)2);
        _pack_buffer_.writeInt(this.allMemberCount) ;

        // The optional fields are written in order, each only if every earlier one is also
        // written. This mirrors the nesting above.
        if (fieldNum != 12){
            // For example, lastMsgId = 7 with type = -1 gives fieldNum 14. isSecurity and
            // lastMsgId are then both written, even if isSecurity is false, and type is left out.
            _pack_buffer_.writeByte((byte)1);
            _pack_buffer_.writeBoolean(this.isSecurity) ;
            // lastMsgId is written when fieldNum is 14 or 15, that is, when lastMsgId is nonzero
            // or type is not -1.
            if (fieldNum != 13){
                _pack_buffer_.writeByte((byte)2);
                _pack_buffer_.writeLong(this.lastMsgId) ;
                // type is written only when fieldNum is 15, which happens only when type differs
                // from -1.
                if (fieldNum != 14){
                    _pack_buffer_.writeByte((byte)2);
                    _pack_buffer_.writeInt(this.type) ;

                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer_) throws PackException {
        // The count byte tells which optional fields follow.
        int _fieldsize_ = _pack_buffer_.readByte();
        // Twelve fields are the required minimum, and older senders stop there.
        if(_fieldsize_ < 12) {
            // A count under 12 is rejected before any field is read, so the object is left
            // unchanged.
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        boolean ret;
        // val holds each value boxed, and the casts below unbox it back to String or Integer.
        Object val = null;
        // Every field checks its tag first. A mismatch throws error 5, and the fields read so far
        // stay assigned on this object.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.groupId = _pack_buffer_.readLong();

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.gmtCreate = (String)val;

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
            this.groupAvatar = (String)val;

        }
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
            this.groupToken = (String)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.unreadCount = (Integer)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.isMute = (Integer)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.isTopChat = (Integer)val;

        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)3);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readString();
            this.chatBackgroudAvatar = (String)val;

        }
        // The descriptor read here also covers the element tag 6 that packData writes after the
        // list tag, so the next value read is the element count.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)4);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else {
            val = _pack_buffer_.readInt();
            // The count is capped at 10485760 (10 * 1024 * 1024), and negatives are rejected,
            // before the list is allocated.
            if ((Integer) val > 10485760
                    || (Integer) val < 0) {
                throw new PackException(3,
                        "PACK_LENGTH_ERROR");
            }else{
                int __count = (Integer) val;
                // A count of zero does not assign avatarUser, so a fresh object keeps null.
                if(__count > 0) {
                    avatarUser = new ArrayList<UserInfo>(__count);
                }
                for(int count1 = 0; count1 < __count; count1++) {
                    // Each element is a fresh UserInfo that reads its own fields and moves the
                    // buffer forward.
                    UserInfo tmpObj = new UserInfo();
                    tmpObj.unpackData(_pack_buffer_);

                    // avatarUser is non-null here, because any positive count allocated it above.
                    avatarUser.add(tmpObj);
                }
            }
        }
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.allMemberCount = (Integer)val;

        }
        // When an optional field is absent, the method returns early and the field keeps its
        // initializer. For example, type stays -1 when the count is below 15.
        if(_fieldsize_ < 13) {
            // On an object that was unpacked before, an absent optional field keeps its earlier
            // value rather than the initializer.
            return;
        }
        // isSecurity is the 13th field, under tag 1.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)1);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }else{
            this.isSecurity = (Boolean)_pack_buffer_.readBoolean();

        }
        if(_fieldsize_ < 14) {
            return;
        }
        // lastMsgId, the 14th field, is a long under tag 2.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            this.lastMsgId = _pack_buffer_.readLong();

        }
        if(_fieldsize_ < 15) {
            return;
        }
        // type, the 15th field, is an int under tag 2. It is never read without the two fields
        // before it, which matches packData's nesting.
        ret = PackBuffer.matchType(_pack_buffer_.readFieldType().baseType, (byte)2);
        if(!ret) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        } else {
            val = _pack_buffer_.readInt();
            this.type = (Integer)val;

        }

        // Fields beyond the 15 known ones are skipped so the buffer stays aligned.
        for(int i=15 ; i < _fieldsize_ ; i++ ){
            _pack_buffer_.skipField();
        }
    }
}
