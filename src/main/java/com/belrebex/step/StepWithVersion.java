/*
 * Serializes a uid string, a long step, an int apiVer and a long time as four tagged fields
 * through PackBuffer. packData writes a count byte of 4 and then tag-value pairs, and size totals
 * the same bytes. unpackData reads the fields back in that fixed order, checks each tag, and skips
 * trailing fields it does not know.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class StepWithVersion implements PackStruct {

    public StepWithVersion() {
    }

///////////////////////////////////////////////////////////
    // declare fields

    protected String uid;
    protected long step;
    protected int apiVer;
    protected long time;

    public static ArrayList<String> getFieldNames() {
        // The order here matches the packing order. The entry api_ver names the apiVer field.
        ArrayList<String> fieldList = new ArrayList<String>(4);
        fieldList.add("uid");
        fieldList.add("step");
        fieldList.add("api_ver");
        fieldList.add("time");
        return fieldList;
    }

/////////////////////////////////////////////////////
    // setter and getter

    public String getUid() { return this.uid; } 

    public void setUid(String uid) { this.uid = uid; } 

    public long getStep() { return this.step; }
    public void setStep(long step) { this.step = step; } 
  
    public int getApiVer() { return this.apiVer; }
    public void setApiVer(int apiVer) { this.apiVer = apiVer; } 
  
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

        // 5 is one count byte plus a tag byte for each of the four fields.
        psize += 5; // field count and type tags

        psize += PackBuffer.sizeOfString(this.uid);
        psize += PackBuffer.sizeOfLong(this.step);
        psize += PackBuffer.sizeOfInt(this.apiVer);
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
        strm.putByte((byte)4);

        // type tag, then uid
        strm.putByte((byte)3);
        strm.putString(this.uid);

        // type tag, then step
        strm.putByte((byte)2);
        strm.putLong(this.step);

        // type tag, then apiVer
        strm.putByte((byte)2);
        // apiVer carries tag 2, like the two longs around it, so only the getInt or getLong call
        // on the reading side decides its width. Reordering these fields would misread the stream
        // without a tag error.
        strm.putInt(this.apiVer);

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
        // A count below four raises code 3. A count of 6 reads the four known fields and then
        // skips two.
        if(length < 4) throw new PackException(3, "PACK_LENGTH_ERROR");

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)3)) {this.uid = strm.getString(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.step = strm.getLong(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.apiVer = strm.getInt(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // check the field type
        if(PackBuffer.matchType(strm.readFieldType().baseType, (byte)2)) {this.time = strm.getLong(); }
        else { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }

        // skip unknown trailing fields
        for(int i=4; i<length; i++) strm.skipField();

    }

}
