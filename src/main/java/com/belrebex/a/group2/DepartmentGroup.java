/*
 * Serializes a department id, a group id and a name to a PackBuffer and reads them back, as a
 * count byte followed by tagged fields. size() predicts how many bytes packData writes. unpackData
 * reads the same layout, checking each tag before it reads the value.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class DepartmentGroup implements PackStruct {
    /**
     * 部门id
     */
    protected long departmentId;

    /**
     * 群id
     */
    protected long groupId;

    /**
     * 部门名
     */
    protected String name;

    /**
     * Names are listed in the same order packData writes the fields.
     */
    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("departmentId");
        fields.add("groupId");
        fields.add("name");
        return fields;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int size() {
        // field count byte
        int i = 1;
        // Each field costs one tag byte plus its value, so this sum must stay in step with
        // packData, field for field.
        i += 1;
        i += PackBuffer.longSize(departmentId);
        i += 1;
        i += PackBuffer.longSize(groupId);
        i += 1;
        i += PackBuffer.stringSize(name);
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        // All three fields are always written, so the count is fixed at 3; tag 2 goes before each
        // long and tag 3 before the string.
        data.putByte((byte) 3);
        data.putByte((byte) 2);
        data.putLong(departmentId);
        data.putByte((byte) 2);
        data.putLong(groupId);
        data.putByte((byte) 3);
        data.putString(name);
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
        // A count below 3 means a required field is absent, so decoding stops with a length error
        // before any field is read.
        if (count < 3) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        // Tags are checked in write order; a mismatch throws a type-match error after earlier
        // fields have already been assigned.
        if (!PackBuffer.matchType(data.readField().type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        departmentId = data.getLong();

        if (!PackBuffer.matchType(data.readField().type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        groupId = data.getLong();

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        name = data.getString();

        // Fields past the third are stepped over with skipField, so the buffer ends after this
        // struct; a count of 5, for example, skips two.
        for (int i = 3; i < count; i++) {
            data.skipField();
        }
    }
}
