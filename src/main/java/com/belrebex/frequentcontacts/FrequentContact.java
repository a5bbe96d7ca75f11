/*
 * Wraps a single uid string as a packable record: one count byte, a string tag byte, then the uid.
 * unpack also accepts data declaring more than one field by reading the uid and skipping the rest.
 */
package com.belrebex.frequentcontacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class FrequentContact implements Packable {
    protected String uid;

    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fieldNames = new ArrayList<String>(1);
        fieldNames.add("uid");
        return fieldNames;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int getPackedSize() {
        // The 2 covers the count byte and the tag byte written ahead of the string.
        return PackBuffer.stringSize(this.uid) + 2;
    }

    @Override
    public void pack(PackBuffer buf) {
        // Exactly one field is written, and the count byte says so, which is what unpack checks
        // first.
        buf.putByte((byte)1);
        buf.putByte((byte)3);
        buf.putString(this.uid);
    }

    @Override
    public void unpack(PackBuffer buf) throws PackException {
        byte protoCount = buf.getByte();
        // A count of zero is rejected because the uid field is mandatory.
        if(protoCount < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            if(!PackBuffer.matchType(buf.readField()._tagType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.uid = buf.getString();
                // Skip fields added by newer protocol versions
                for(int i = 1; i < protoCount; ++i) {
                    buf.skipField();
                }

            }
        }
    }
}
