/*
 * Holds one person's record and converts it to and from the PackBuffer wire form that StepClient's
 * psnInfo and getPsnInfo calls use. packData writes a field-count byte of 5. Each field then
 * follows as a type tag byte and its value, in the fixed order uid, isMan, height, weight, target.
 * size must count exactly those bytes, because callers allocate the output array from it.
 * unpackData reads the same order, checks each tag, and skips any trailing fields beyond the five
 * it knows.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class PersonInfo implements PackStruct {
	protected String uid;
	protected boolean isMan;
	protected int height;
	protected int weight;
	protected long target;
	/**
	 * Returns the wire names in the same order packData writes the fields; a new list is built on
	 * each call.
	 */
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(5);
		
		fieldNames.add("uid");
		fieldNames.add("is_man");
		fieldNames.add("height");
		fieldNames.add("weight");
		fieldNames.add("target");
		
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
	public boolean isMan()
	{
		return isMan;
	}
	
	public void setMan(boolean isMan)
	{
		this.isMan = isMan;
	}
	public int getHeight()
	{
		return height;
	}
	
	public void setHeight(int height)
	{
		this.height = height;
	}
	public int getWeight()
	{
		return weight;
	}
	
	public void setWeight(int weight)
	{
		this.weight = weight;
	}
	public long getTarget()
	{
		return target;
	}
	
	public void setTarget(long target)
	{
		this.target = target;
	}
	@Override
	public int size()
	{
		// Starts at 1 for the field-count byte. Each later "+= 1" is one type tag byte, five in
		// all, matching the putByte tag calls in packData.
		int length = 1;
		length += 1;
		length += PackBuffer.sizeOfString(uid);
		length += 1;
		length += 1;
		length += 1;
		length += PackBuffer.sizeOfInt(height);
		length += 1;
		length += PackBuffer.sizeOfInt(weight);
		length += 1;
		length += PackBuffer.sizeOfLong(target);
		return length;
	}
	
	@Override
	public void packData(PackBuffer packBuffer)
	{
		packBuffer.putByte((byte)5);
		packBuffer.putByte((byte)3);
		packBuffer.putString(uid);
		packBuffer.putByte((byte)1);
		packBuffer.putBoolean(isMan);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(height);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(weight);
		packBuffer.putByte((byte)2);
		packBuffer.putLong(target);
	}
	
	@Override
	public void unpackData(PackBuffer packBuffer)
		throws PackException
	{
		byte structLength = packBuffer.getByte();
		// A count below 5 means the sender left out fields this class requires, so decoding stops
		// before any field is touched.
		if( structLength < 5 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)3) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		uid = packBuffer.getString();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)1) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		isMan = packBuffer.getBoolean();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		height = packBuffer.getInt();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		weight = packBuffer.getInt();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		target = packBuffer.getLong();
		
		// Fields past the fifth come from a sender with a longer layout. They are skipped so the
		// buffer ends just after this struct; a count of 7, for example, skips two fields.
		for( int i=5; i<structLength; i++ )
			packBuffer.skipField();
	}
	
	public PersonInfo()
	{
	}
}
