/*
 * Holds a read flag, a deleted flag and an optional org id, packed through PackBuffer as a count
 * byte, then a type byte and a value for each field. Both flags are always sent. The org id is
 * dropped when it is zero, which makes the count 2 instead of 3. getSize and packData repeat the
 * same zero test and must agree. unpackData requires at least the two flags and reads the id only
 * when the count is 3 or more.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class OrgStatus implements PackStruct
{
	protected boolean hasRead;
	protected boolean isDeleted;
	protected long orgId;
	
    public OrgStatus()
    {
        this.orgId = 0;
    }

    public static ArrayList<String> getFieldNames()
    {
        ArrayList<String> indexer = new ArrayList<String>(3);
        indexer.add("has_read");
        indexer.add("is_deleted");
        indexer.add("org_id");
        return indexer;
    }
    
    public boolean hasRead()
    {
        return this.hasRead;
    }

    public void setHasRead(boolean value)
    {
        this.hasRead = value;
    }

    public boolean isDeleted()
    {
        return this.isDeleted;
    }

    public void setDeleted(boolean value)
    {
        this.isDeleted = value;
    }

    public long getOrgId()
    {
        return this.orgId;
    }

    public void setOrgId(long value)
    {
        this.orgId = value;
    }

    @Override
    public int getSize()
    {
        // The three bytes are the count byte plus the two flag type bytes; the two flag values are
        // added at the end.
        int __size = 3;
        byte __pos = 3;
        if (this.orgId == 0)
        {
            __pos--;
        }

        // Example: orgId 0 gives pos 2, so the size is 3 + 2 = 5. A nonzero id adds its type byte
        // and its encoded long.
        if (__pos != 2)
        {
            __size += PackBuffer.sizeOfLong(this.orgId);
            __size += 1;	
        }

        __size += 2; 
        return __size;
    }

    @Override
    public void packData(PackBuffer __buffer)
    {
        byte __pos = 3;
        if (this.orgId == 0)
        {
            __pos--;
        }

        // The flags are written before the optional id, so trimming can only ever drop the last
        // field.
        __buffer.writeByte((byte)__pos);
        __buffer.writeByte((byte)1);
        __buffer.writeBoolean(this.hasRead);
        __buffer.writeByte((byte)1);
        __buffer.writeBoolean(this.isDeleted);
        if (__pos != 2)
        {
            __buffer.writeByte((byte)2);
            __buffer.writeLong(this.orgId);
        }
    }

    @Override
    public void unpackData(PackBuffer __buffer) throws PackException
    {
        int __fieldCount = 3;
        byte __nfields = __buffer.readByte();
        // Two is the minimum because both flags are always written.
        if (__nfields < 2) throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.hasRead = __buffer.readBoolean();
        if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)1)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        this.isDeleted = __buffer.readBoolean();
        // If the id is absent, orgId keeps its current value, which is 0 after construction.
        if (__nfields >= 3)
        {
            if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            this.orgId = __buffer.readLong();
        }
        
        // Counts above 3 are fields this class does not read, so each one is skipped.
        for (; __fieldCount < __nfields; __fieldCount++)
        {
            __buffer.skipValue();
        }
    }
}
