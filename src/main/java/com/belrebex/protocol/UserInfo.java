/*
 * Holds a long uid and a username string and packs them through PackBuffer as a field count of 2,
 * followed by a type byte and a value for each. getSize must agree with the layout that packData
 * writes. unpackData requires at least two fields and checks the long and string type bytes in
 * order.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserInfo implements PackStruct
{
	public UserInfo()
	{
		// uid starts at 0, while username stays null until it is set or unpacked.
		this.uid = 0;
	}
	
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> indexer = new ArrayList<String>(2);
		indexer.add("uid");
		indexer.add("username");
		return indexer;
	}
	
	public long getUid()
	{
		return this.uid;
	}

	public void setUid(long value)
	{
		this.uid = value;
	}
	
	public String getUsername()
	{
		return this.username;
	}

	public void setUsername(String value)
	{
		this.username = value;
	}

	public int getSize()
	{

		// The three bytes are the count byte plus one type byte for each of the two fields;
		// PackBuffer supplies the sizes of the values.
		int __size = 3;
		__size += PackBuffer.sizeOfLong(this.uid);
		__size += PackBuffer.sizeOfString(this.username);
		return __size;
	}

	public void packData(PackBuffer __buffer)
	{
		__buffer.writeByte((byte)2);
		__buffer.writeByte((byte)2);
		__buffer.writeLong(uid);
		__buffer.writeByte((byte)3);
		__buffer.writeString(username);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		int __fieldCount = 2;
		byte __nfields = __buffer.readByte();
		if (__nfields < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!PackBuffer.checkType(__buffer.peekHeader().type,
				(byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.uid = __buffer.readLong();

		if (!PackBuffer.checkType(__buffer.peekHeader().type,
				(byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.username = __buffer.readString();
		
		// Values after the two known fields are skipped, which leaves the buffer past the whole
		// struct.
		for (; __fieldCount < __nfields; __fieldCount++)
		{
			__buffer.skipValue();
		}
	}
	
	protected long uid;
	protected String username;
}
