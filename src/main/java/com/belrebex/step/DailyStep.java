/*
 * Carries a uid string, a date string and an int step count, and packs or unpacks them as three
 * tagged fields through PackBuffer. packData writes a count byte of 3, then a tag and value for
 * each field, and size adds up those same bytes. unpackData reads them back in that order,
 * rejecting a short count or a mismatched tag and skipping extra trailing fields.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class DailyStep implements PackStruct {

    public DailyStep() {
    }

///////////////////////////////////////////////////////////
    // declare fields

    protected String uid;
    protected String stepDate;
    protected int step;

    public static ArrayList<String> getFieldNames() {
        // Names follow packing order. The second entry is spelled step_date, while the field it
        // names is stepDate.
        ArrayList<String> fieldList = new ArrayList<String>(3);
        fieldList.add("uid");
        fieldList.add("step_date");
        fieldList.add("step");
        return fieldList;
    }

/////////////////////////////////////////////////////
    // setter and getter

    public String getUid() { return this.uid; } 

    public void setUid(String uid) { this.uid = uid; } 

    public String getStepDate() { return this.stepDate; } 

    public void setStepDate(String stepDate) { this.stepDate = stepDate; } 

    public int getStep() { return this.step; }
    public void setStep(int step) { this.step = step; } 
  
/////////////////////////////////////////////////////
    // over setter and getter


    /**
     * get pack length
     *
     */
    @Override
    public int size() {
        int psize = 0;

        // 4 is one count byte plus one tag byte for each of the three fields.
        psize += 4; // field count and type tags

        psize += PackBuffer.sizeOfString(this.uid);
        psize += PackBuffer.sizeOfString(this.stepDate);
        psize += PackBuffer.sizeOfInt(this.step);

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

        // type tag, then stepDate
        strm.putByte((byte)3);
        strm.putString(this.stepDate);

        // type tag, then step
        strm.putByte((byte)2);
        // Tag 2 covers an int here, and the other structs use the same tag for longs, so the tag
        // alone does not give the value's width.
        strm.putInt(this.step);
    }

    /**
     * deserialization
     *
     */
    @Override
    public void unpackData(PackBuffer strm) throws PackException {
        // get field count
        int length = strm.getByte();
        // Fewer than three fields raises code 3. Extra fields are accepted and skipped after step
        // is read, so a count of 5 skips two fields. A code 5 on a later field leaves the earlier
        // ones already replaced.
        if(length < 3) throw new PackException(3, "PACK_LENGTH_ERROR");

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)3)) {this.uid = strm.getString(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)3)) {this.stepDate = strm.getString(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.step = strm.getInt(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // skip unknown trailing fields
        for(int i=3; i<length; i++) strm.skipField();

    }

}
