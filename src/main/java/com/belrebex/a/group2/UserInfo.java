/*
 * Encodes two strings and an optional boolean. The count byte is 2 when isActivate is false and 3
 * when it is true, and only in the second case is a tag 1 and the boolean appended. size and
 * packData each make the same decision from isActivate, so their results agree. unpackData accepts
 * a count of 2 or more: it reads the boolean only if at least three fields are announced and skips
 * anything beyond the third.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserInfo implements PackStruct {
    protected String userId;
    protected String userName;
    /**
     * Defaults to false, which is also the state in which packData leaves the field off the wire.
     */
    protected boolean isActivate = false;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> localArrayList = new ArrayList(3);
        localArrayList.add("userId");
        localArrayList.add("userName");
        localArrayList.add("isActivate");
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

    public boolean isActivate() {
        return this.isActivate;
    }

    public void setIsActivate(boolean paramBoolean) {
        this.isActivate = paramBoolean;
    }

    @Override
    public int size() {
        // byte_0 mirrors the count packData will write: 3 when isActivate is true, 2 otherwise.
        byte byte_0 = (byte) 3;
        if (!this.isActivate) {
            byte_0 = (byte) 2;
        }

        // 3 covers the count byte and the two string tags. When isActivate is true, 2 more cover
        // the boolean's tag and its value; for example, the total is 3 plus the two string sizes
        // when it is false, and that plus 2 when it is true.
        int i = 3 + PackBuffer.sizeOfString(this.userId) + PackBuffer.sizeOfString(this.userName);
        if (byte_0 != 2) {
            i += 2;
        }

        return i;
    }

    @Override
    public void packData(PackBuffer buffer) {
        // the optional isActivate field is written only when it is set
        byte fieldCount;
        if (!isActivate) {
            fieldCount = (byte) 2;
        } else {
            fieldCount = (byte) 3;
        }
        buffer.putByte(fieldCount);
        byte out_type = (byte) 3;
        buffer.putByte(out_type);
        buffer.putString(userId);
        out_type = (byte) 3;
        buffer.putByte(out_type);
        buffer.putString(userName);
        // Tests the count just written rather than isActivate again, so the count byte and the
        // presence of the boolean cannot disagree.
        if (fieldCount != 2) {
            out_type = (byte) 1;
            buffer.putByte(out_type);
            buffer.putBoolean(isActivate);
        }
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
        // With a count of 2 the boolean is not read, so an instance being reused keeps whatever
        // isActivate value it already held.
        if (val >= 3) {
            if (!PackBuffer.matchType(paramPackBuffer.getFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.isActivate = paramPackBuffer.getBoolean();
        }

        // Starts at 3 whatever the count: counts of 2 or 3 skip nothing, and a count of 5 skips
        // two fields.
        for (int i = 3; i < val; i++)
            paramPackBuffer.skipField();
    }
}
