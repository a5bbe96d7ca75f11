/*
 * Holds the seven-day result returned by sevenDay as a single field, a list of DateStep entries.
 * The list is encoded as tag 4, an element-tag byte 6, then an int count and each element, or as
 * one zero byte when it is null. unpackData bounds the count, decodes the elements, and skips any
 * fields beyond the first.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class WeekStepData implements PackStruct {
	protected ArrayList<DateStep> weekData;
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(1);
		
		fieldNames.add("weekData");
		
		return fieldNames;
	}
	
	public ArrayList<DateStep> getWeekData()
	{
		return weekData;
	}
	
	public void setWeekData(ArrayList<DateStep> weekData)
	{
		this.weekData = weekData;
	}
	@Override
	public int size()
	{
		int length = 1;
		length += 1;
		length += 1;
		// One byte covers the zero that packData writes for a null list.
		if( weekData == null )
			length += 1;
		else
		{
			length += PackBuffer.sizeOfInt(weekData.size());
			for( int i=0; i<weekData.size(); i++ )
				length += weekData.get(i).size();
		}
		return length;
	}
	
	@Override
	public void packData(PackBuffer packBuffer)
	{
		packBuffer.putByte((byte)1);
		packBuffer.putByte((byte)4);
		packBuffer.putByte((byte)6);
		if( weekData == null )
			packBuffer.putByte((byte)0);
		else
		{
			packBuffer.putInt(weekData.size());
			for( int i=0; i<weekData.size(); i++ )
				weekData.get(i).packData(packBuffer);
		}
	}
	
	@Override
	public void unpackData(PackBuffer packBuffer)
		throws PackException
	{
		byte structLength = packBuffer.getByte();
		if( structLength < 1 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		if( !PackBuffer.matchType(packBuffer.readField().type, (byte)4) )
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		
		int length = packBuffer.getInt();
		// Rejects a wire count that is negative or above the limit before any list is allocated.
		if( length > 10485760 || length < 0 )
			throw new PackException(3, "PACK_LENGTH_ERROR");
		
		// A zero count leaves weekData unchanged, so a reused object keeps its previous list.
		if( length > 0 )
			weekData = new ArrayList<DateStep>(length);
		
		for( int i=0; i<length; i++ )
		{
			DateStep element = null;
			if( element == null )
				element = new DateStep();
			element.unpackData(packBuffer);
			weekData.add(element);
		}
		
		// Starts at 1 because only the list field is known; a count of 3 skips two trailing
		// fields.
		for( int i=1; i<structLength; i++ )
			packBuffer.skipField();
	}
	
	public WeekStepData()
	{
	}
}
