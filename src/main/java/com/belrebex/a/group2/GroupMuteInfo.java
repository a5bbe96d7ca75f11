/*
 * Packs a nested UserInfo followed by a boolean. The layout is a count of 2, then tag 6 with the
 * UserInfo's own encoding, then tag 1 with the boolean. The nested struct writes its own count
 * byte, so reading it back is delegated to UserInfo.unpackData at the same buffer position.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupMuteInfo implements PackStruct {
    /**
     * Starts non-null, so a freshly built instance can be packed or sized without a setter call.
     */
    protected UserInfo groupUser = new UserInfo();
    protected boolean isMute;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(2);
        localArrayList.add("groupUser");
        localArrayList.add("isMute");
        return localArrayList;
    }

    public UserInfo getGroupUser() {
        return this.groupUser;
    }

    public void setGroupUser(UserInfo paramUserInfo) {
        this.groupUser = paramUserInfo;
    }

    public boolean isMute() {
        return this.isMute;
    }

    public void setIsMute(boolean paramBoolean) {
        this.isMute = paramBoolean;
    }

    @Override
    public int size() {
        // 4 is one more than the three putByte calls made here, the same one-byte allowance
        // UserInfo.size makes for its boolean; the nested struct's bytes, including its own count
        // byte, come from groupUser.size().
        return 4 + this.groupUser.size();
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte out_type = (byte) 2;
        buffer.putByte(out_type);
        out_type = (byte) 6;
        buffer.putByte(out_type);
        groupUser.packData(buffer);
        out_type = (byte) 1;
        buffer.putByte(out_type);
        buffer.putBoolean(isMute);
    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        byte val = paramPackBuffer.getByte();
        if (val < 2) {
            throw (new PackException(3, "PACK_LENGTH_ERROR"));
        }

        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Recreates the nested struct if a setter left it null, so unpacking always has a target
        // to fill.
        if (this.groupUser == null) {
            this.groupUser = new UserInfo();
        }
        // This call must consume exactly the nested struct's bytes, because the boolean's tag is
        // read right after it.
        this.groupUser.unpackData(paramPackBuffer);

        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.isMute = paramPackBuffer.getBoolean();
        for (int i = 2; i < val; i++) {
            paramPackBuffer.skipField();
        }
    }
}
