/*
 * Pairs a string with a long in a PackBuffer: a count of 2, tag 3 with the string, then tag 2 with
 * the long. Reading checks each tag against the one expected at that position, so a buffer with
 * the two fields swapped fails with code 5 instead of being misread.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupVersion implements PackStruct {
    protected String groupName;
    protected long memberVersion;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(2);
        localArrayList.add("groupName");
        localArrayList.add("memberVersion");
        return localArrayList;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String paramString) {
        this.groupName = paramString;
    }

    public long getMemberVersion() {
        return this.memberVersion;
    }

    public void setMemberVersion(long paramLong) {
        this.memberVersion = paramLong;
    }

    @Override
    public int size() {
        // 3 is the count byte plus the two tag bytes; the string and the long are sized by
        // PackBuffer from their current values.
        return 3 + PackBuffer.sizeOfString(this.groupName) + PackBuffer.sizeOfLong(this.memberVersion);
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte  out_type = (byte) 2;
        buffer.putByte(out_type);
        out_type = (byte) 3;
        buffer.putByte(out_type);
        buffer.putString(groupName);
        out_type = (byte) 2;
        buffer.putByte(out_type);
        buffer.putLong(memberVersion);

    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        byte val = paramPackBuffer.getByte();
        if (val < 2) {
            throw (new PackException(3, "PACK_LENGTH_ERROR"));
        }

        // The first field must carry the string tag 3 and the second the numeric tag 2, matching
        // the order in packData.
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.groupName = paramPackBuffer.getString();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.memberVersion = paramPackBuffer.getLong();
        // Any fields beyond the second are skipped, so a count of 3 skips exactly one.
        for (int i = 2; i < val; i++) {
            paramPackBuffer.skipField();
        }
    }
}
