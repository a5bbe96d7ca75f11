/*
 * Packs two strings into a PackBuffer as a count of 2, then userId and userName, each behind a
 * type tag of 3. unpackData reads them back in the same order, fails with code 3 below two fields
 * or code 5 on a tag mismatch, and skips any extra fields.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserNameInfo implements PackStruct {
    protected String userId;
    protected String userName;

    /**
     * Returns a new list on every call, listing the names in packing order.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(2);
        localArrayList.add("userId");
        localArrayList.add("userName");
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

    @Override
    public int size() {
        // 3 is the count byte plus one tag byte per string; the rest is each string's encoded
        // length from PackBuffer.
        return 3 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName);
    }

    @Override
    public void packData(PackBuffer paramPackOutputStream) {
        // The count written first must match the two tagged fields that follow.
        byte out_type = (byte) 2;
        paramPackOutputStream.putByte(out_type);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(this.userId);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(this.userName);
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        byte val = paramPackBuffer.getByte();
        if (val < 2) {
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
        // Skips fields past the second; a count of 3, for example, skips one.
        for (int i = 2; i < val; i++)
            paramPackBuffer.skipField();
    }
}
