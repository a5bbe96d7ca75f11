/*
 * Carries a group-creation payload through a PackBuffer: the acting user's id and name, the group
 * name, a list of member UserInfo records and a security flag. The flag is written only when true,
 * so the leading field count is 5 or 4, and size, packData and unpackData all branch on it the
 * same way. The member list is written as a list tag and an element tag, then either a single zero
 * byte for null or an int count followed by each UserInfo's own packed form.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupCreate implements PackStruct {

    /**
     * 用户uid
     */
    protected String userId;

    /**
     * 用户name
     */
    protected String userName;

    /**
     * 群名
     */
    protected String groupName;

    /**
     * 群成员snapshot
     */
    protected ArrayList<UserInfo> memberList;

    /**
     * 是否为保密群
     */
    protected boolean isSecurity = false;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(5);
        fields.add("userId");
        fields.add("userName");
        fields.add("groupName");
        fields.add("memberList");
        fields.add("isSecurity");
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<UserInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<UserInfo> memberList) {
        this.memberList = memberList;
    }

    public boolean isSecurity() {
        return isSecurity;
    }

    public void setSecurity(boolean isSecurity) {
        this.isSecurity = isSecurity;
    }

    @Override
    public int size() {
        // f is the field count packData will write: 5 with the flag, or 4 when a false flag is
        // left off.
        byte f = isSecurity ? (byte) 5 : (byte) 4;
        // field count byte
        int i = 1;
        i += 1;
        i += PackBuffer.stringSize(userId);
        i += 1;
        i += PackBuffer.stringSize(userName);
        i += 1;
        i += PackBuffer.stringSize(groupName);
        // These are two tag bytes for the list, the list tag and the element tag that packData
        // writes together.
        i += 2;
        if (memberList == null) {
            // A null list costs one byte, the zero that packData writes in place of a count.
            i += 1;
        } else {
            i += PackBuffer.intSize(memberList.size());
            for (int j = 0; j < memberList.size(); j++) {
                i += memberList.get(j).size();
            }
        }
        // The trailing flag adds its tag byte and one byte counted for the boolean; when
        // isSecurity is false this adds nothing.
        if (f != 4) {
            i += 1;
            i += 1;
        }
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        // This count must match f in size(), or the predicted length and the bytes written differ.
        byte f = (byte) (isSecurity ? 5 : 4);
        data.putByte((byte) f);

        data.putByte((byte) 3);
        data.putString(userId);

        data.putByte((byte) 3);
        data.putString(userName);

        data.putByte((byte) 3);
        data.putString(groupName);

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
        // With a count of 4 the reader stops after the list, so a false flag needs no bytes.
        if (f == 4) {
            return;
        }
        data.putByte((byte) 1);
        data.putBoolean(isSecurity);
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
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

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        groupName = data.getString();

        if (!PackBuffer.matchType(data.readField().type, (byte) 4)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        int c = data.getInt();
        // Negative counts and counts above 10485760 (10 * 1024 * 1024) are rejected before the
        // list is allocated.
        if ((c > (10 * 1024 * 1024)) || (c < 0)) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        // For a count of 0 no list is built, so memberList keeps whatever it held before, which is
        // null on a fresh object.
        if (c > 0) {
            this.memberList = new ArrayList<UserInfo>(c);
        }
        for (int i = 0; i < c; i++) {
            UserInfo tmpv = null;
            if (tmpv == null) {
                tmpv = new UserInfo();
            }
            tmpv.unpackData(data);
            memberList.add(tmpv);
        }

        // A count of 4 means the sender left the flag off; isSecurity then keeps its current
        // value.
        if (count <= 4) {
            return;
        }

        if (!PackBuffer.matchType(data.readField().type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        isSecurity = data.getBoolean();

        // Any fields beyond the fifth are skipped, so the buffer is left positioned after this
        // struct.
        for (int i = 5; i < count; i++) {
            data.skipField();
        }
    }
}
