/*
 * Holds three strings and converts them to and from a PackBuffer in a fixed layout. The layout is
 * a field-count byte of 3, then each string behind a type tag of 3. size, packData and unpackData
 * must agree on that layout, so adding or reordering a field means changing all three and
 * fieldNames. unpackData fails with code 3 if fewer than three fields are announced, or with code
 * 5 on a tag mismatch, and skips any extra trailing fields.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupAvatarInfo implements PackStruct {
    protected String userId;
    protected String userName;
    protected String groupAvatar;

    /**
     * Returns a new list on every call, naming the fields in the same order packData writes them.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(3);
        localArrayList.add("userId");
        localArrayList.add("userName");
        localArrayList.add("groupAvatar");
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

    public String getGroupAvatar() {
        return this.groupAvatar;
    }

    public void setGroupAvatar(String paramString) {
        this.groupAvatar = paramString;
    }

    @Override
    public int size() {
        // 4 counts the one count byte and the three tag bytes written through putByte; the rest is
        // the encoded length of each string as PackBuffer measures it.
        return 4 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName) + PackBuffer.sizeOfString(this.groupAvatar);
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
        paramPackOutputStream.putString(groupAvatar);//必选
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        // The count comes first; a value above 3 lets a sender append fields that this class reads
        // past.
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
        this.groupAvatar = paramPackBuffer.getString();
        // Skips whatever follows the three known fields. For example, a count of 5 reads the three
        // strings, then skips two fields, so the buffer ends up just past this struct.
        for (int i = 3; i < val; i++)
            paramPackBuffer.skipField();
    }
}
