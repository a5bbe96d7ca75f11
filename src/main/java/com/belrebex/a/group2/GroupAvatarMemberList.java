/*
 * Packs and unpacks a list of avatar users together with a total member count. packData writes a
 * field count of 2, then the list as tag 4 plus element tag 6, an element count and each
 * UserInfo's own encoding, and finally allMemberCount after tag 2. unpackData checks the same
 * order and tags, and keeps the current list when the count is 0.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * Wire form: a field-count byte, then each field as a type byte followed by its value. The list is
 * tagged 4 and the struct inside it 6. size() must match packData byte for byte.
 */
public class GroupAvatarMemberList implements PackStruct {
    /**
     * May be null. Null is written as a zero count, and reading a zero count leaves this field
     * unchanged.
     */
    protected ArrayList<UserInfo> avatarUser;
    protected int allMemberCount;

    /**
     * Field names in wire order. Keep this in step with packData and unpackData.
     */
    public static ArrayList<String> fieldNames() {
        // Returns a new list on every call, so callers may modify it.
        ArrayList<String> localArrayList = new ArrayList(2);
        localArrayList.add("avatarUser");
        localArrayList.add("allMemberCount");
        return localArrayList;
    }

    public ArrayList<UserInfo> getAvatarUser() {
        return this.avatarUser;
    }

    public void setAvatarUser(ArrayList<UserInfo> paramArrayList) {
        this.avatarUser = paramArrayList;
    }

    public int getAllMemberCount() {
        return this.allMemberCount;
    }

    public void setAllMemberCount(int paramInt) {
        this.allMemberCount = paramInt;
    }

    @Override
    public int size() {
        int i;
        // When the list is null, five bytes are fixed: the count byte, three type bytes, the
        // single zero byte that stands in for the list, and the type byte of allMemberCount.
        if (this.avatarUser == null) {
            i = 5;
        } else {
            // The count byte plus four type bytes, plus the encoded element count. For example,
            // two users need 5 + sizeOfInt(2) bytes plus both users' sizes.
            i = 1 + PackBuffer.sizeOfInt(this.avatarUser.size()) + 3;
            for (int m = 0; m < this.avatarUser.size(); m++) {
                UserInfo itfPacker = this.avatarUser.get(m);
                i += itfPacker.size();
            }
        }

        // The tag byte for allMemberCount is already in the fixed part, so only its value size is
        // added here.
        return i + PackBuffer.sizeOfInt(this.allMemberCount);
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        byte out_type = (byte) 2;
        // The first byte is the field count, 2, which unpackData compares against its minimum.
        packBuffer.putByte(out_type);
        out_type = (byte) 4;
        packBuffer.putByte(out_type);
        out_type = (byte) 6;
        packBuffer.putByte(out_type);
        // A null list is written as one zero byte, so the reader gets an element count of 0.
        if (avatarUser == null) {
            out_type = (byte) 0;
            packBuffer.putByte(out_type);
        } else {
            // Elements follow the count directly with no per-element tag, so each UserInfo must
            // write its own complete encoding.
            packBuffer.putInt(avatarUser.size());
            for (int i = 0; i < avatarUser.size(); i++) {
                UserInfo itfPacker = avatarUser.get(i);
                itfPacker.packData(packBuffer);
            }
        }
        out_type = (byte) 2;
        packBuffer.putByte(out_type);
        packBuffer.putInt(allMemberCount);

    }

    @Override
    public void unpackData(PackBuffer paramPackBuffer)
            throws PackException {
        // The reader insists on at least the two fields it knows. Extra trailing fields from a
        // newer sender are skipped at the end.
        byte val = paramPackBuffer.getByte();
        if (val < 2) {
            throw (new PackException(3, "PACK_LENGTH_ERROR"));
        }

        // The list tag is checked before the count is read; a mismatch aborts with error 5.
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int i = paramPackBuffer.getInt();
        // Counts above 10485760 or below zero are rejected before any allocation, so a corrupt
        // length cannot force a huge ArrayList.
        if ((i > 10485760) || (i < 0)) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of 0 the list is left as it was, not replaced by an empty one.
        if (i > 0) {
            // The new list replaces any previous one, so entries from an earlier read are dropped.
            this.avatarUser = new ArrayList(i);
        }
        int j = 0;
        while (j < i) {
            UserInfo userInfo = null;
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            // Each element reads itself from the buffer and moves the buffer past that user's
            // fields before the next user starts.
            userInfo.unpackData(paramPackBuffer);
            this.avatarUser.add(userInfo);
            j++;
        }

        // allMemberCount must arrive under tag 2, right after the last user.
        if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.allMemberCount = paramPackBuffer.getInt();
        // This consumes fields beyond the two known ones, so the next struct in the buffer starts
        // at the right place.
        for (int k = 2; k < val; k++) {
            paramPackBuffer.skipField();
        }
    }
}
