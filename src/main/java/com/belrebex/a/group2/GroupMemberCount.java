/*
 * Carries a long and an int through a PackBuffer: a field count of 2, then each value behind a
 * type tag of 2. unpackData reads in the same order, failing with code 3 if fewer than two fields
 * are announced or code 5 on a tag mismatch. It then skips any further fields.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupMemberCount implements PackStruct {
    protected long groupId;
    protected int count;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(2);
        localArrayList.add("groupId");
        localArrayList.add("count");
        return localArrayList;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long paramLong) {
        this.groupId = paramLong;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int paramInt) {
        this.count = paramInt;
    }

    @Override
    public int size() {
        // 3 is the count byte plus two tag bytes; the long and the int are sized from their
        // current values by PackBuffer, so the total can change when either value changes.
        return 3 + PackBuffer.sizeOfLong(this.groupId) + PackBuffer.sizeOfInt(this.count);
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte  out_type = (byte) 2;
        buffer.putByte(out_type);
        out_type = (byte) 2;
        buffer.putByte(out_type);
        buffer.putLong(groupId);
        out_type = (byte) 2;
        buffer.putByte(out_type);
        buffer.putInt(count);

    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        byte val = paramPackBuffer.getByte();
        if (val < 2) {
            throw (new PackException(3, "PACK_LENGTH_ERROR"));
        }

        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Both numeric fields carry tag 2, so only the order of the reads tells groupId from
        // count.
        this.groupId = paramPackBuffer.getLong();
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.count = paramPackBuffer.getInt();
        // Skips fields beyond the second; a count of 4, for example, skips two.
        for (int i = 2; i < val; i++) {
            paramPackBuffer.skipField();
        }
    }
}
