/*
 * Holds a mobile string and a user name string and packs them through PackBuffer as a field count
 * of 2, followed by a type byte and a value for each. getSize adds both string sizes to three
 * header bytes and must stay in step with packData. unpackData needs at least two fields and
 * checks that each one carries the string type byte before reading it.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class LoginInfo implements PackStruct
{
	/**
	 * Both strings stay null until they are set or unpacked.
	 */
	public LoginInfo()
	{
	}
	
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> indexer = new ArrayList<String>(2);
		indexer.add("mobile");
		indexer.add("userName");
		return indexer;
	}
	
	public String getMobile()
	{
		return this.mobile;
	}

	public void setMobile(String value)
	{
		this.mobile = value;
	}
	
	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String value)
	{
		this.userName = value;
	}

	public int getSize()
	{

		// The three bytes are the count byte plus one type byte for each of the two strings.
		int __size = 3;
		__size += PackBuffer.sizeOfString(this.mobile);
		__size += PackBuffer.sizeOfString(this.userName);
		return __size;
	}

	public void packData(PackBuffer __buffer)
	{
		__buffer.writeByte((byte)2);
		__buffer.writeByte((byte)3);
		__buffer.writeString(mobile);
		__buffer.writeByte((byte)3);
		__buffer.writeString(userName);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		int __fieldCount = 2;
		byte __nfields = __buffer.readByte();
		if (__nfields < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!PackBuffer.checkType(__buffer.peekHeader().type,
				(byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.mobile = __buffer.readString();

		if (!PackBuffer.checkType(__buffer.peekHeader().type,
				(byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.userName = __buffer.readString();
		
		// __fieldCount starts at 2, so only values after the two known fields are skipped, which
		// leaves the buffer past the whole struct.
		for (; __fieldCount < __nfields; __fieldCount++)
		{
			__buffer.skipValue();
		}
	}
	
	protected String mobile;
	protected String userName;
}
