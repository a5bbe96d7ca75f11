/*
 * Carries one long record id in the PackBuffer layout: a field-count byte, then a type byte and a
 * value for each field. getSize must match the bytes that packData writes. unpackData reads the
 * same layout back and skips any fields after the first.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class IdRequest implements PackStruct
{
	protected long recordId;

	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> indexer = new ArrayList<String>(1);
		indexer.add("id");
		return indexer;
	}

	public long getRecordId()
	{
		return this.recordId;
	}

	public void setRecordId(long value)
	{
		this.recordId = value;
	}

	public int getSize()
	{
		// The two extra bytes are the field-count byte and the type byte written ahead of the
		// long.
		int __size = 2;
		__size += PackBuffer.sizeOfLong(this.recordId);
		return __size;
	}

	public void packData(PackBuffer __buffer)
	{
		__buffer.writeByte((byte)1);
		__buffer.writeByte((byte)2);
		__buffer.writeLong(recordId);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		int __fieldCount = 1;	
		byte __nfields = __buffer.readByte();
		
		if (__nfields < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!PackBuffer.checkType(__buffer.peekHeader().type, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		recordId = __buffer.readLong();
		// A count above 1 means fields this class does not read, so each one is skipped.
		for (; __fieldCount < __nfields; __fieldCount++)
		{
			__buffer.skipValue();
		}
	}
}
