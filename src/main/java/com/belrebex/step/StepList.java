/*
 * Holds the result of the month and total queries: a list of StepItem entries plus the caller's
 * own step total and position, encoded as three fields. The list is written as tag 4, an
 * element-tag byte 6, an int count, then each StepItem's own encoding. A null list is written as a
 * single zero byte, and size counts it as one byte to match. unpackData reads the count, rejects
 * negative or oversized values, and decodes that many StepItems before the two scalar fields.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class StepList implements PackStruct {
	protected ArrayList<StepItem> steps;
	protected long mySteps;
	protected int myPosition;
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(3);
		
		fieldNames.add("steps");
		fieldNames.add("mySteps");
		fieldNames.add("myPosition");
		
		return fieldNames;
	}
	
	public ArrayList<StepItem> getSteps()
	{
		return steps;
	}
	
	public void setSteps(ArrayList<StepItem> steps)
	{
		this.steps = steps;
	}
	public long getMySteps()
	{
		return mySteps;
	}
	
	public void setMySteps(long mySteps)
	{
		this.mySteps = mySteps;
	}
	public int getMyPosition()
	{
		return myPosition;
	}
	
	public void setMyPosition(int myPosition)
	{
		this.myPosition = myPosition;
	}
	@Override
	public int size()
	{
		int length = 1;
		length += 1;
		length += 1;
		// One byte for the zero that packData writes when steps is null; otherwise the count's
		// encoded size plus each element's full size.
		if( steps == null )
			length += 1;
		else
		{
			length += PackBuffer.sizeOfInt(steps.size());
			for( int i=0; i<steps.size(); i++ )
				length += steps.get(i).size();
		}
		length += 1;
		length += PackBuffer.sizeOfLong(mySteps);
		length += 1;
		length += PackBuffer.sizeOfInt(myPosition);
		return length;
	}
	
	@Override
	public void packData(PackBuffer packBuffer)
	{
		packBuffer.putByte((byte)3);
		packBuffer.putByte((byte)4);
		packBuffer.putByte((byte)6);
		if( steps == null )
			packBuffer.putByte((byte)0);
		else
		{
			packBuffer.putInt(steps.size());
			for( int i=0; i<steps.size(); i++ )
				steps.get(i).packData(packBuffer);
		}
		packBuffer.putByte((byte)2);
		packBuffer.putLong(mySteps);
		packBuffer.putByte((byte)2);
		packBuffer.putInt(myPosition);
	}
	
	@Override
	public void unpackData(PackBuffer packBuffer)
		throws PackException
	{
		byte structLength = packBuffer.getByte();
		if( structLength < 3 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)4) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		int length = packBuffer.getInt();
		// The count comes from the wire, so it is bounded before it becomes the ArrayList
		// capacity. Values below 0 or above the limit fail with PACK_LENGTH_ERROR.
		if( length > 10485760 || length < 0 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		// With a count of 0 the steps reference is left unchanged: null on a new object, or the
		// previous list on a reused one.
		if( length > 0 )
			steps = new ArrayList<StepItem>(length);
		
		// Each element decodes itself, including its own count byte and trailing skips, so the
		// buffer moves past exactly one StepItem per pass.
		for( int i=0; i<length; i++ )
		{
			StepItem element = null;
			if( element == null )
				element = new StepItem();
			element.unpackData(packBuffer);
			steps.add(element);
		}
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		mySteps = packBuffer.getLong();
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)2) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		myPosition = packBuffer.getInt();
		
		// Only three fields are known, so for a count of 4 one trailing field is skipped.
		for( int i=3; i<structLength; i++ )
			packBuffer.skipField();
	}
	
	public StepList()
	{
	}
}
