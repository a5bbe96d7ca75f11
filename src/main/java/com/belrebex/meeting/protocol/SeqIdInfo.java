/*
 * Wraps one string sequence id and packs it as a field-count byte, a string tag and the string,
 * reading it back with tolerance for extra fields.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class SeqIdInfo implements Packable {
    public static ArrayList<String> fieldNames() {
        ArrayList<String> names = new ArrayList(1);
        names.add("seqid");
        return names;
    }

    protected String seqId;

    public String getSeqId() {
        return this.seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    @Override
    public int packedSize() {
        // The constant 2 is the count byte plus the string's tag byte.
        return (0 + 2) + PackBuffer.stringSize(this.seqId);
    }

    @Override
    public void packData(PackBuffer _pkbuf) {
        _pkbuf.putByte((byte) 1);
        _pkbuf.putByte((byte) 3);
        _pkbuf.putString(this.seqId);
    }

    @Override
    public void unpackData(PackBuffer _pkbuf) throws PackException {
        byte next = _pkbuf.getByte();
        // A count of 0, or a negative byte from a count above 127, is rejected with code 3 before
        // anything is read.
        if (next < (byte) 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        PackBuffer.FieldDesc _tdesc_peek_ = _pkbuf.peekField();
        if (PackBuffer.matchType(_tdesc_peek_.type, (byte) 3)) {
            this.seqId = _pkbuf.getString();
            // Skip any trailing fields
            for (int i = 1; i < next; i++) {
                // For a count of 3 this skips two fields, at i = 1 and 2.
                _pkbuf.skipField();
            }
            return;
        }
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
}
