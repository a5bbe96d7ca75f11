/*
 * Pairs a date string with a long step count and serializes them as two tagged fields through
 * PackBuffer. size counts the bytes packData writes. unpackData must see the same order, the
 * string first and then the long, or it throws PackException.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class DateStep implements PackStruct {

    public DateStep() {
    }

///////////////////////////////////////////////////////////
    // declare fields

    protected String date;
    protected long step;

    public static ArrayList<String> getFieldNames() {
        ArrayList<String> fieldList = new ArrayList<String>(2);
        fieldList.add("date");
        fieldList.add("step");
        return fieldList;
    }

/////////////////////////////////////////////////////
    // setter and getter

    public String getDate() { return this.date; } 

    public void setDate(String date) { this.date = date; } 

    public long getStep() { return this.step; }
    public void setStep(long step) { this.step = step; } 
  
/////////////////////////////////////////////////////
    // over setter and getter


    /**
     * get pack length
     *
     */
    @Override
    public int size() {
        int psize = 0;

        // 3 is the count byte plus one tag byte each for date and step.
        psize += 3; // field count and type tags

        psize += PackBuffer.sizeOfString(this.date);
        psize += PackBuffer.sizeOfLong(this.step);

        return psize;
    }

    /**
     * serialization
     *
     */
    @Override
    public void packData(PackBuffer strm) {

        // field count
        strm.putByte((byte)2);

        // type tag, then date
        strm.putByte((byte)3);
        strm.putString(this.date);

        // type tag, then step
        strm.putByte((byte)2);
        // step is written as a long here, whereas DailyStep writes its step with putInt. The
        // reading side must match that width.
        strm.putLong(this.step);
    }

    /**
     * deserialization
     *
     */
    @Override
    public void unpackData(PackBuffer strm) throws PackException {
        // get field count
        int length = strm.getByte();
        // Fewer than two fields gives code 3. A count above two leaves the extras to the skip
        // loop, so a count of 4 skips two fields.
        if(length < 2) throw new PackException(3, "PACK_LENGTH_ERROR");

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)3)) {this.date = strm.getString(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.step = strm.getLong(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // skip unknown trailing fields
        for(int i=2; i<length; i++) strm.skipField();

    }

}
