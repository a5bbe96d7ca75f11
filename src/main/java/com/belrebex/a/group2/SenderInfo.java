/*
 * Holds four strings and converts them to and from a PackBuffer in a fixed layout. The layout is a
 * count byte of 4, then userId, userName, fromId and fromName, each behind a type tag of 3.
 * Reading expects the same order and tags, failing with code 3 if fewer than four fields are
 * announced or code 5 on a mismatch. It then skips any fields a sender appended. A field change
 * needs matching edits to size, packData, unpackData and fieldNames.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class SenderInfo implements PackStruct {
    protected String userId;
    protected String userName;
    protected String fromId;
    protected String fromName;

    /**
     * Returns a new list on every call, listing the names in the order packData writes the fields.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(4);
        localArrayList.add("userId");
        localArrayList.add("userName");
        localArrayList.add("fromId");
        localArrayList.add("fromName");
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

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String paramString) {
        this.fromId = paramString;
    }

    public String getFromName() {
        return this.fromName;
    }

    public void setFromName(String paramString) {
        this.fromName = paramString;
    }

    @Override
    public int size() {
        // 5 is the count byte plus four tag bytes, one before each string; the four string lengths
        // come from PackBuffer.sizeOfString.
        return 5 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName) + PackBuffer.sizeOfString(this.fromId) + PackBuffer.sizeOfString(this.fromName);
    }

    @Override
    public void packData(PackBuffer paramPackOutputStream) {
        // Writes 4 as the count, which must match the four tagged strings that follow.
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
        paramPackOutputStream.putString(fromId);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(fromName);
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        // The count is read before any field, so the bound check happens first and a short buffer
        // leaves all four fields unchanged.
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
        this.fromId = paramPackBuffer.getString();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.fromName = paramPackBuffer.getString();
        // The loop starts at 4, so a count of exactly 4 skips nothing and a count of 7 skips three
        // fields.
        for (int i = 4; i < val; i++) {
            paramPackBuffer.skipField();
        }
    }
}
