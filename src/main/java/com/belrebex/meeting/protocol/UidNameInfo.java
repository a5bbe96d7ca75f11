/*
 * Holds a long uid and a string name and packs them as a count byte followed by tag 2 with the
 * long and tag 3 with the string. Unpacking requires that order, fails with code 5 on a wrong tag
 * and skips any fields beyond the second.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class UidNameInfo implements Packable {
    public static ArrayList<String> fieldNames() {
        ArrayList<String> names = new ArrayList(2);
        names.add("uid");
        names.add("name");
        return names;
    }

    protected long uid;
    protected String name;

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int packedSize() {
        // The constant 3 is the count byte plus one tag byte for each of the two fields.
        return ((0 + 3) + PackBuffer.longSize(this.uid)) + PackBuffer.stringSize(this.name);
    }

    @Override
    public void packData(PackBuffer _pkbuf) {
        _pkbuf.putByte((byte) 2);
        _pkbuf.putByte((byte) 2);
        _pkbuf.putLong(this.uid);
        _pkbuf.putByte((byte) 3);
        _pkbuf.putString(this.name);
    }

    @Override
    public void unpackData(PackBuffer _pkbuf) throws PackException {
        byte next = _pkbuf.getByte();
        // Fewer than two fields, or a count byte above 127 read as negative, is rejected before
        // uid or name is touched.
        if (next < (byte) 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        PackBuffer.FieldDesc _tdesc_peek_ = _pkbuf.peekField();
        if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 2)) {
            this.uid = _pkbuf.getLong();
            _tdesc_peek_ = _pkbuf.peekField();
            if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
                this.name = _pkbuf.getString();
                // Skip any trailing fields
                for (int i = 2; i < next; i++) {
                    // A count of 4 skips two trailing fields, at i = 2 and 3.
                    _pkbuf.skipField();
                }
                return;
            }
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
}
