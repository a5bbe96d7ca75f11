/*
 * Holds one three-field record (lastMsgId, msgType, count) and converts it to and from the
 * PackBuffer field format. size() predicts the exact byte count packData writes, so a caller can
 * allocate the output buffer before packing. unpackData reads the same layout back: it checks the
 * field-count byte and each field's type tag, then skips any trailing fields it does not know.
 * getFieldNames lists the field names in packing order.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class AppMsg implements Packable {
    protected long lastMsgId;
    protected short msgType;
    protected int count;

    /**
     * The names come back in the same order that packData writes the values.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> list = new ArrayList<>(3);
        list.add("lastMsgId");
        list.add("msgType");
        list.add("count");
        return list;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(final long inlastMsgId) {
        lastMsgId = inlastMsgId;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(final short inmsgType) {
        msgType = inmsgType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int incount) {
        count = incount;
    }

    @Override
    public int size() {
        // The 4 covers the bytes written without a sizeOf term: the field-count byte plus one type
        // tag for each of the three fields.
        int totalLength = 4;
        totalLength += PackBuffer.sizeOfLong(lastMsgId);
        totalLength += PackBuffer.sizeOfShort(msgType);
        totalLength += PackBuffer.sizeOfInt(count);
        return totalLength;
    }

    @Override
    public void packData(final PackBuffer out) {
        // The field count comes first, then each value preceded by tag 2. The code uses that tag
        // for the long, the short and the int alike, and unpackData expects exactly this order.
        out.writeByte((byte) 3);
        out.writeByte((byte) 2);
        out.writeLong(lastMsgId);
        out.writeByte((byte) 2);
        out.writeShort(msgType);
        out.writeByte((byte) 2);
        out.writeInt(count);
    }

    @Override
    public void unpackData(final PackBuffer input) throws PackException {
        byte itemCount = input.readByte();
        // Fewer than three fields means a required value is absent. More than three is accepted
        // and handled by the skip loop below.
        if (itemCount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(input.peekField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        lastMsgId = input.readLong();
        if (!PackBuffer.matchType(input.peekField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        msgType = input.readShort();
        if (!PackBuffer.matchType(input.peekField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        count = input.readInt();
        // skip fields added by newer protocol versions
        for (int i = (byte) 3; i < itemCount; ++i) {
            input.skipField();
        }
    }
}
