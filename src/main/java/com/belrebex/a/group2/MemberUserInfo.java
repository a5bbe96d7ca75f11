/*
 * Holds four strings and converts them to and from a PackBuffer in a fixed layout. The layout is a
 * count byte of 4, then userId, userName, memberId and memberName, each behind a type tag of 3.
 * unpackData fails with code 3 if fewer than four fields are announced, or with code 5 on a tag
 * mismatch, and skips any further fields. size, packData, unpackData and fieldNames all assume
 * this same order and count.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class MemberUserInfo implements PackStruct {
    protected String userId;
    protected String userName;
    protected String memberId;
    protected String memberName;

    /**
     * Returns a new list on every call, listing the names in the order packData writes the fields.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(4);
        localArrayList.add("userId");
        localArrayList.add("userName");
        localArrayList.add("memberId");
        localArrayList.add("memberName");
        return localArrayList;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String paramString) {
        this.userId = paramString;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String paramString) {
        this.userName = paramString;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String paramString) {
        this.memberId = paramString;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String paramString) {
        this.memberName = paramString;
    }

    @Override
    public int size() {
        // 5 is the count byte plus four tag bytes. For example, if sizeOfString gave 6 for each
        // string, size would return 5 + 24 = 29.
        return 5 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName) + PackBuffer.sizeOfString(this.memberId) + PackBuffer.sizeOfString(this.memberName);
    }

    @Override
    public void packData(PackBuffer paramPackOutputStream) {
        // The count must equal the number of tagged fields that follow, four, because the reader
        // uses it to decide how many fields to skip.
        byte out_type = (byte) 4;
        paramPackOutputStream.putByte(out_type);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(userId);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(userName);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(memberId);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(memberName);
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        // A count below 4 means the required strings are not all present, so reading stops before
        // any field is touched.
        byte val = paramPackBuffer.getByte();
        if (val < 4) {
            throw (new PackException(3, "PACK_LENGTH_ERROR"));
        }

        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.userId = paramPackBuffer.getString();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.userName = paramPackBuffer.getString();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.memberId = paramPackBuffer.getString();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.memberName = paramPackBuffer.getString();
        // Skips fields past the fourth; a count of 6, for example, skips two.
        for (int i = 4; i < val; i++) {
            paramPackBuffer.skipField();
        }
    }
}
