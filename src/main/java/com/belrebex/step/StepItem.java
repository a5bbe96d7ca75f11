/*
 * One entry in a StepList: a uid, a name and a step count. It is encoded as a field-count byte of
 * 3, then a tag and value per field, with strings tagged 3 and the long tagged 2. unpackData reads
 * the fields in that order and skips any extra trailing fields.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class StepItem implements PackStruct {
	protected String uid;
	protected String name;
	protected long steps;
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(3);
		
		fieldNames.add("uid");
		fieldNames.add("n");
		fieldNames.add("s");
		
		return fieldNames;
	}
	
	public String getUid()
	{
		return uid;
	}
	
	public void setUid(String uid)
	{
		this.uid = uid;
	}
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	public long getSteps()
	{
		return steps;
	}
	
	public void setSteps(long steps)
	{
		this.steps = steps;
	}
	@Override
	public int size()
	{
		// Count byte plus three tag bytes, plus the value sizes. This must equal what packData
		// writes, because StepList.size sums it when a buffer is sized.
		int length = 1;
		length += 1;
		length += PackBuffer.sizeOfString(uid);
		length += 1;
		length += PackBuffer.sizeOfString(name);
		length += 1;
		length += PackBuffer.sizeOfLong(steps);
		return length;
	}
	
	@Override
	public void packData(PackBuffer packBuffer)
	{
		packBuffer.putByte((byte)3);
		packBuffer.putByte((byte)3);
		packBuffer.putString(uid);
		packBuffer.putByte((byte)3);
		packBuffer.putString(name);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(steps);
	}
	
	@Override
	public void unpackData(PackBuffer packBuffer)
		throws PackException
	{
		byte structLength = packBuffer.getByte();
		// A count below 3 cannot hold uid, name and steps, so decoding is refused.
		if( structLength < 3 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)3) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		uid = packBuffer.getString();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)3) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		name = packBuffer.getString();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		steps = packBuffer.getLong();
		
		// For a count of 5, the fourth and fifth fields are skipped so the next list element
		// starts in the right place.
		for( int i=3; i<structLength; i++ )
			packBuffer.skipField();
	}
	
	public StepItem()
	{
	}
}
