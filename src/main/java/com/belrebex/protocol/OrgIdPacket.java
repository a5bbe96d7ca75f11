/*
 * Carries one optional org id through PackBuffer, where a zero id counts as absent. With a zero
 * id, getSize and packData emit only a count byte of 0. Otherwise they emit a count of 1, a type
 * byte and the long. unpackData reads the id only when the count is at least 1, so an empty struct
 * leaves orgId as it was. Any extra fields are skipped.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class OrgIdPacket implements PackStruct
{
    protected long orgId;

    public OrgIdPacket()
    {
        this.orgId = 0;
    }

    public static ArrayList<String> getFieldNames()
    {
        ArrayList<String> indexer = new ArrayList<String>(1);
        indexer.add("org_id");
        return indexer;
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
        // The size starts with the count byte alone; the type byte and the long are added only
        // when the id is nonzero.
        int __size = 1;
        byte __pos = 1;
        if (this.orgId == 0)
        {
            __pos--;
        }

        if (__pos != 0)
        {
            __size += PackBuffer.sizeOfLong(this.orgId);
            __size += 1;	
        }

        return __size;
    }

    @Override
    public void packData(PackBuffer __buffer)
    {
        byte __pos = 1;
        if (this.orgId == 0)
        {
            __pos--;
        }

        __buffer.writeByte((byte)__pos);
        if (__pos != 0)
        {
            __buffer.writeByte((byte)2);
            __buffer.writeLong(this.orgId);
        }
    }

    @Override
    public void unpackData(PackBuffer __buffer) throws PackException
    {
        int __fieldCount = 1;
        byte __nfields = __buffer.readByte();
        // With a count of 0, orgId keeps its current value, which is 0 right after construction.
        if (__nfields >= 1)
        {
            if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)2)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            this.orgId = __buffer.readLong();
        }
        for (; __fieldCount < __nfields; __fieldCount++)
        {
            __buffer.skipValue();
        }
    }
}
