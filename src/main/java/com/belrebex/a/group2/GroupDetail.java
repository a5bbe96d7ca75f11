/*
 * Holds a group detail record: user id and name, a member list and the group name, then four
 * optional trailing fields (an isNew flag, a creator id, an isActivate flag and a list of
 * not-activated users). Trailing fields that still hold their defaults are dropped from the end,
 * which gives a field count from 4 to 8. size and packData compute that count with the same nested
 * test, and unpackData stops early when it is reached. Both UserInfo lists use one encoding: a
 * list tag, an element tag, then a lone zero byte for null or an int count followed by each packed
 * element.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupDetail implements PackStruct {

    /**
     * 用户uid
     */
    protected String userId;

    /**
     * 用户name
     */
    protected String userName;

    /**
     * 群成员snapshot
     */
    protected ArrayList<UserInfo> memberList;

    /**
     * 群名
     */
    protected String groupName;

    /**
     * 是否new
     */
    protected boolean isNew = false;

    /**
     * 创建者gid
     */
    protected String creatorId = "";

    /**
     * 是否启用
     */
    protected boolean isActivate = false;

    /**
     * 未启用用户列表
     */
    protected ArrayList<UserInfo> notactiveList;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(8);
        fields.add("userId");
        fields.add("userName");
        fields.add("memberList");
        fields.add("groupName");
        fields.add("isNew");
        fields.add("creatorId");
        fields.add("isActivate");
        fields.add("notactiveList");
        return fields;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ArrayList<UserInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<UserInfo> memberList) {
        this.memberList = memberList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public boolean isActivate() {
        return isActivate;
    }

    public void setActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public ArrayList<UserInfo> getNotactiveList() {
        return notactiveList;
    }

    public void setNotactiveList(ArrayList<UserInfo> notactiveList) {
        this.notactiveList = notactiveList;
    }

    @Override
    public int size() {
        // trailing optional fields holding default values are left out
        byte f = 8;
        // Trimming works only from the tail: a field is dropped only when every field after it was
        // dropped too. For example, with notactiveList null, isActivate false and creatorId "abc",
        // the count stops at f = 6, so isNew is still written even when false.
        if (notactiveList == null) {
            f -= 1;
            if (!isActivate) {
                f -= 1;
                // creatorId counts as default only when it equals the empty string; a null
                // creatorId is not trimmed.
                if ("".equals(creatorId)) {
                    f -= 1;
                    if (!isNew) {
                        f -= 1;
                    }
                }
            }
        }
        // field count byte
        int i = 1;
        i += 1;
        i += PackBuffer.stringSize(userId);
        i += 1;
        i += PackBuffer.stringSize(userName);
        // These are the list tag and element tag bytes; a null list then adds one byte for the
        // zero written instead of a count.
        i += 2;
        if (memberList == null) {
            i += 1;
        } else {
            i += PackBuffer.intSize(memberList.size());
            for (int j = 0; j < memberList.size(); j++) {
                i += memberList.get(j).size();
            }
        }
        i += 1;
        i += PackBuffer.stringSize(groupName);
        // Each nesting level adds the next optional field in write order: 2 bytes for isNew, a tag
        // plus the string for creatorId, 2 for isActivate, then the second list. With f = 6, size
        // counts isNew and creatorId and stops there.
        if (f != 4) {
            i += 2;
            if (f != 5) {
                i += 1;
                i += PackBuffer.stringSize(creatorId);
                if (f != 6) {
                    i += 2;
                    if (f != 7) {
                        i += 2;
                        if (notactiveList == null) {
                            i += 1;
                        } else {
                            i += PackBuffer.intSize(notactiveList.size());
                            for (int j = 0; j < notactiveList.size(); j++) {
                                i += notactiveList.get(j).size();
                            }
                        }
                    }
                }
            }
        }
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        // This is the same count as in size(); the two must agree, or the length size reports will
        // not match the bytes written.
        byte f = 8;
        if (notactiveList == null) {
            f -= 1;
            if (!isActivate) {
                f -= 1;
                if ("".equals(creatorId)) {
                    f -= 1;
                    if (!isNew) {
                        f -= 1;
                    }
                }
            }
        }
        // The count byte goes first; tag 3 goes before each string and tag 1 before each boolean.
        data.putByte((byte) f);
        data.putByte((byte) 3);
        data.putString(userId);

        data.putByte((byte) 3);
        data.putString(userName);

        data.putByte((byte) 4);
        data.putByte((byte) 6);
        if (memberList == null) {
            data.putByte((byte) 0);
        } else {
            data.putInt(memberList.size());
            for (int i = 0; i < memberList.size(); i++) {
                memberList.get(i).packData(data);
            }
        }
        data.putByte((byte) 3);
        data.putString(groupName);
        // Each return marks where the field count says writing ends, so the reader, which stops
        // after the same number of fields, stays in step.
        if (f == 4) {
            return;
        }
        data.putByte((byte) 1);
        data.putBoolean(isNew);
        if (f == 5) {
            return;
        }
        data.putByte((byte) 3);
        data.putString(creatorId);
        if (f == 6) {
            return;
        }
        data.putByte((byte) 1);
        data.putBoolean(isActivate);
        if (f == 7) {
            return;
        }
        data.putByte((byte) 4);
        data.putByte((byte) 6);
        if (notactiveList == null) {
            data.putByte((byte) 0);
        } else {
            data.putInt(notactiveList.size());
            for (int i = 0; i < notactiveList.size(); i++) {
                notactiveList.get(i).packData(data);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
        // Only the first four fields are required; fewer than four is a length error.
        if (count < 4) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        userId = data.getString();

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        userName = data.getString();

        if (!PackBuffer.matchType(data.readField().type, (byte) 4)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        int c1 = data.getInt();
        // The count must be between 0 and 10485760 before an ArrayList of that capacity is made.
        if ((c1 > (10 * 1024 * 1024)) || (c1 < 0)) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        // With a zero count no list is built, and memberList keeps its previous value.
        if (c1 > 0) {
            this.memberList = new ArrayList<UserInfo>(c1);
        }
        for (int i = 0; i < c1; i++) {
            UserInfo tmpv = null;
            if (tmpv == null) {
                tmpv = new UserInfo();
            }
            tmpv.unpackData(data);
            memberList.add(tmpv);
        }

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        groupName = data.getString();

        // From here each optional field is read only if the count reaches it. A field that is
        // absent keeps its current value, which on a fresh object is the declared default: false,
        // "", false or null.
        if (count <= 4) {
            return;
        }

        if (!PackBuffer.matchType(data.readField().type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        isNew = data.getBoolean();

        if (count <= 5) {
            return;
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        creatorId = data.getString();

        if (count <= 6) {
            return;
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        isActivate = data.getBoolean();

        if (count <= 7) {
            return;
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 4)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        int c2 = data.getInt();
        if ((c2 > (10 * 1024 * 1024)) || (c2 < 0)) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        // As with memberList, a zero count leaves notactiveList untouched.
        if (c2 > 0) {
            this.notactiveList = new ArrayList<UserInfo>(c2);
        }
        for (int i = 0; i < c2; i++) {
            UserInfo tmpv = null;
            if (tmpv == null) {
                tmpv = new UserInfo();
            }
            tmpv.unpackData(data);
            notactiveList.add(tmpv);
        }

        // Fields after the eighth are skipped with skipField, so reading ends after this struct.
        for (int i = 8; i < count; i++) {
            data.skipField();
        }
    }
}
