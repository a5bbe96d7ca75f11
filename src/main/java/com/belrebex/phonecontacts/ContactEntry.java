/*
 * Holds one contact record, a long index with a byte array, packed for the phone-contacts service
 * as a field count followed by two typed fields. size must equal exactly what packData writes,
 * since request builders size their output array from it. unpackData reads the same layout back
 * and skips any extra fields.
 */
package com.belrebex.phonecontacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ContactEntry implements PackStruct
{
    protected long index;
    protected byte[] data;

    public static ArrayList<String> getFieldNames()
    {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("index");
        names.add("data");
        return names;
    }

    public ContactEntry()
    {
    }
    
    public int getIndex()
    {
        // The cast keeps only the low 32 bits of the stored long.
        return (int)index;
    }

    public void setIndex(int index)
    {
        this.index = index&~0L;
    }
    
    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        // The array is stored as given, not copied.
        this.data = data;
    }

    @Override
    public int size()
    {
        // The 3 counts the field-count byte and the two field-type bytes written by packData,
        // added to the packed sizes of index and data.
        return 3+PackBuffer.longSize(index)+PackBuffer.bytesSize(data);
    }

    @Override
    public void packData(PackBuffer buf)
    {
        buf.packByte((byte)2); 
        buf.packByte((byte)2);
        buf.packLong(index);
        buf.packByte((byte)8); 
        buf.packBytes(data);
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException
    {
        byte len = buf.unpackByte();
        // The count byte must cover at least the two fields read below.
        if (len < 2)
        {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        
        if (!PackBuffer.matchType(buf.unpackFieldType().baseType, (byte)2))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        index = buf.unpackLong();
        
        if (!PackBuffer.matchType(buf.unpackFieldType().baseType, (byte)8))
        {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.data = buf.unpackBytes();
        
        // skip fields added by newer protocol versions
        for (int i=2;i<len;i++)
        {
            buf.skipField();
        }
    }
}
