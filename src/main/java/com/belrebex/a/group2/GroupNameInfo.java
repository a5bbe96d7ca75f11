/*
 * Holds three strings and converts them to and from a PackBuffer in a fixed layout. The layout is
 * a count byte of 3, then userId, userName and groupName, each behind a type tag of 3. size,
 * packData and unpackData must stay in step with each other and with fieldNames when a field
 * changes. unpackData fails with code 3 if fewer than three fields are announced, or with code 5
 * on a tag mismatch, and skips any fields past the third.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupNameInfo implements PackStruct {
    protected String userId;
    protected String userName;
    protected String groupName;

    /**
     * Returns a new list on every call, with names in the order packData writes the fields.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(3);
        localArrayList.add("userId");
        localArrayList.add("userName");
        localArrayList.add("groupName");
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

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String paramString) {
        this.groupName = paramString;
    }

    @Override
    public int size() {
        // 4 is the count byte plus three tag bytes, one for each string; the string lengths come
        // from PackBuffer.sizeOfString.
        return 4 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName) + PackBuffer.sizeOfString(this.groupName);
    }

    @Override
    public void packData(PackBuffer paramPackOutputStream) {
        byte out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(userId);//必选
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(userName);//必选
        out_type = (byte) 3;
        paramPackOutputStream.putByte(out_type);
        paramPackOutputStream.putString(groupName);//必选
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        // A count above 3 is accepted, because the loop at the end skips the extra fields.
        byte val = paramPackBuffer.getByte();
        if (val < 3) {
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
        this.groupName = paramPackBuffer.getString();
        // For example, a count of 4 reads the three strings and then skips one field.
        for (int i = 3; i < val; i++)
            paramPackBuffer.skipField();
    }
}
