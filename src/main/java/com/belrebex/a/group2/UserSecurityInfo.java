/*
 * Carries a user id, a user name and a security flag through a PackBuffer, and writes the flag
 * only when it is true. The field count is therefore 3 or 2, and size, packData and unpackData
 * each branch on it the same way. A reader that sees a count of 2 stops after the name.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserSecurityInfo implements PackStruct {

    /**
     * 用户uid
     */
    protected String userId;

    /**
     * 用户name
     */
    protected String userName;

    /**
     * 是否为保密群
     */
    protected boolean isSecurity = false;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("userId");
        fields.add("userName");
        fields.add("isSecurity");
        return fields;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSecurity() {
        return isSecurity;
    }

    public void setSecurity(boolean isSecurity) {
        this.isSecurity = isSecurity;
    }

    @Override
    public int size() {
        // f mirrors the count packData writes: 3 when isSecurity is true, 2 otherwise.
        byte f = isSecurity ? (byte) 3 : (byte) 2;
        // field count byte
        int i = 1;
        i += 1;
        i += PackBuffer.stringSize(userId);
        i += 1;
        i += PackBuffer.stringSize(userName);
        if (f == 2) {
            return i;
        }
        // These are the tag byte plus one byte counted for the boolean, so a true flag makes the
        // struct 2 bytes larger.
        i += 1;
        i += 1;
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        byte f = (byte) (isSecurity ? 3 : 2);
        data.putByte((byte) f);

        data.putByte((byte) 3);
        data.putString(userId);

        data.putByte((byte) 3);
        data.putString(userName);
        // A false flag is left off; the reader then keeps its own isSecurity unchanged, which is
        // false on a fresh object.
        if (f == 2) {
            return;
        }
        data.putByte((byte) 1);
        data.putBoolean(isSecurity);
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
        // The id and the name are required, so fewer than two fields is a length error.
        if (count < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        userId = data.getString();

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        userName = data.getString();

        // A count of 2 ends decoding here, matching the short form that packData writes.
        if (count <= 2) {
            return;
        }

        if (!PackBuffer.matchType(data.readField().type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        isSecurity = data.getBoolean();

        // Any fields after the third are skipped.
        for (int i = 3; i < count; i++) {
            data.skipField();
        }
    }
}
