/*
 * Serializes a uid string and two longs, step and time, as three tagged fields through PackBuffer.
 * packData writes the count byte and each tag-value pair, and size sums those bytes. unpackData
 * expects the same order and throws PackException on a short count or a tag mismatch.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TimedStep implements PackStruct {

    public TimedStep() {
    }

///////////////////////////////////////////////////////////
    // declare fields

    protected String uid;
    protected long step;
    protected long time;

    /**
     * Names follow the order in which packData writes the fields.
     */
    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fieldList = new ArrayList<String>(3);
        fieldList.add("uid");
        fieldList.add("step");
        fieldList.add("time");
        return fieldList;
    }

/////////////////////////////////////////////////////
    // setter and getter

    public String getUid() { return this.uid; } 

    public void setUid(String uid) { this.uid = uid; } 

    public long getStep() { return this.step; }
    public void setStep(long step) { this.step = step; } 
  
    public long getTime() { return this.time; }
    public void setTime(long time) { this.time = time; } 
  
/////////////////////////////////////////////////////
    // over setter and getter


    /**
     * get pack length
     *
     */
    @Override
    public int size() {
        int psize = 0;

        // 4 is one count byte plus three tag bytes.
        psize += 4; // field count and type tags

        psize += PackBuffer.sizeOfString(this.uid);
        psize += PackBuffer.sizeOfLong(this.step);
        psize += PackBuffer.sizeOfLong(this.time);

        return psize;
    }

    /**
     * serialization
     *
     */
    @Override
    public void packData(PackBuffer strm) {

        // field count
        strm.putByte((byte)3);

        // type tag, then uid
        strm.putByte((byte)3);
        strm.putString(this.uid);

        // type tag, then step
        strm.putByte((byte)2);
        // step and time both use tag 2 and putLong. Reordering them would pass the tag check and
        // swap their values on reading.
        strm.putLong(this.step);

        // type tag, then time
        strm.putByte((byte)2);
        strm.putLong(this.time);
    }

    /**
     * deserialization
     *
     */
    @Override
    public void unpackData(PackBuffer strm) throws PackException {
        // get field count
        int length = strm.getByte();
        // A count below three gives code 3, and extra trailing fields are skipped, so a count of 4
        // skips one. Fields are set as they are read, so a code 5 on time leaves uid and step
        // already replaced.
        if(length < 3) throw new PackException(3, "PACK_LENGTH_ERROR");

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)3)) {this.uid = strm.getString(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.step = strm.getLong(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.time = strm.getLong(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // skip unknown trailing fields
        for(int i=3; i<length; i++) strm.skipField();

    }

}
