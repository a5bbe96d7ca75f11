/*
 * Packs a group id, a message id and a user id into a PackBuffer and reads them back, always as
 * exactly three tagged fields behind a count byte. size() gives the byte length packData produces:
 * one count byte plus, for each field, one tag byte and the value's own size.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class GroupMessageId implements PackStruct {

    /**
     * 群gid
     */
    protected long groupId;

    /**
     * 群msgid
     */
    protected long msgId;

    /**
     * 用户uid
     */
    protected String userId;

    public static ArrayList<String> fieldNames() {
        ArrayList<String> fields = new ArrayList<String>(3);
        fields.add("groupId");
        fields.add("msgId");
        fields.add("userId");
        return fields;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int size() {
        // field count byte
        int i = 1;
        i += 1;
        i += PackBuffer.longSize(groupId);
        i += 1;
        i += PackBuffer.longSize(msgId);
        i += 1;
        i += PackBuffer.stringSize(userId);
        return i;
    }

    @Override
    public void packData(PackBuffer data) {
        // The count is fixed at 3 because no field is optional; tag 2 goes before each long and
        // tag 3 before the string.
        data.putByte((byte) 3);
        data.putByte((byte) 2);
        data.putLong(groupId);
        data.putByte((byte) 2);
        data.putLong(msgId);
        data.putByte((byte) 3);
        data.putString(userId);
    }

    @Override
    public void unpackData(PackBuffer data) throws PackException {
        byte count = data.getByte();
        // Fewer than three fields cannot fill this struct, so a length error is raised.
        if (count < 3) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }
        // Tags are checked in write order; a mismatch throws a type-match error and leaves earlier
        // fields already assigned.
        if (!PackBuffer.matchType(data.readField().type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        groupId = data.getLong();

        if (!PackBuffer.matchType(data.readField().type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        msgId = data.getLong();

        if (!PackBuffer.matchType(data.readField().type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }
        userId = data.getString();

        // Extra fields are skipped one by one; a count of 4, for example, skips one.
        for (int i = 3; i < count; i++) {
            data.skipField();
        }
    }
}
