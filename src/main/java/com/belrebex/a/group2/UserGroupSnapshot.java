/*
 * Wraps two nested structs, a UserGroupInfo and a GroupInfo, and packs them in order after a count
 * byte of 2, each preceded by tag 6. size() adds one count byte, one tag byte per field and each
 * nested struct's own size(). unpackData hands the buffer to each nested struct's unpackData in
 * turn.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserGroupSnapshot implements PackStruct {

    /**
     * user group version
     */
    protected UserGroupInfo userGroupVersion = new UserGroupInfo();

    /**
     * group detail info
     */
    protected GroupInfo groupInfo = new GroupInfo();

    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("userGroupVersion");
        fields.add("groupInfo");
        return fields;
    }

    public UserGroupInfo getUserGroupVersion() {
        return userGroupVersion;
    }

    public void setUserGroupVersion(UserGroupInfo userGroupVersion) {
        this.userGroupVersion = userGroupVersion;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int size() {
        // field count byte
        int i = 1;
        i += 1;
        i += userGroupVersion.size();
        i += 1;
        i += groupInfo.size();
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        data.putByte((byte) 2);
        data.putByte((byte) 6);
        userGroupVersion.packData(data);
        data.putByte((byte) 6);
        groupInfo.packData(data);
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
        // Both nested fields are required, so a count under 2 is a length error.
        if (count < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 6)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        // A null field, which a setter can leave, is replaced by a new instance; otherwise the
        // existing object is filled in place.
        if (this.userGroupVersion == null) {
            this.userGroupVersion = new UserGroupInfo();
        }
        this.userGroupVersion.unpackData(data);

        if (!PackBuffer.matchType(data.readField().type, (byte) 6)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        if (this.groupInfo == null) {
            this.groupInfo = new GroupInfo();
        }
        this.groupInfo.unpackData(data);

        // Fields after the second are skipped.
        for (int i = 2; i < count; i++) {
            data.skipField();
        }
    }
}
