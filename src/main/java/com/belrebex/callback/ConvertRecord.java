/*
 * Holds one record made of a long value and a time string, and converts it to and from the packed
 * binary form read and written through PackBuffer. packData writes a field count of 2, then type
 * code 2 with the long and type code 3 with the string, and size() predicts that layout.
 * unpackData reads the same layout back, checks each type code, and skips any fields past the
 * second.
 */
package com.belrebex.callback;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ConvertRecord implements PackStruct {
	protected long value;
	protected String gmtTime;
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("value");
		names.add("gmtTime");
		return names;
	}
	public int getValue() {
		// Narrows the stored long to its low 32 bits, so a stored value outside the int range
		// comes back changed.
		return (int)this.value;
	}
	public void setValue(int value) {
		// The int is sign-extended to long, and the all-ones mask keeps every bit, so -1 is stored
		// as -1L.
		this.value = value&~0L;
	}
	public String getGmtTime() {
		return this.gmtTime;
	}
	public void setGmtTime(String gmtTime) {
		this.gmtTime = gmtTime;
	}
	@Override
	public int size() {
		// One field-count byte plus one type byte for each of the two fields, added to the packed
		// sizes of the values.
		int len = 3;
		len += PackBuffer.longSize(this.value);
		len += PackBuffer.stringSize(gmtTime);
		return len;
	}
	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte)2);
		buffer.putByte((byte)2);
		buffer.putLong(this.value);
		buffer.putByte((byte)3);
		buffer.putString(gmtTime);
	}
	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte fieldCount = buffer.getByte();
		// Fewer than two fields cannot fill this record; more than two are accepted and skipped
		// after the known ones.
		if(fieldCount < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.value = buffer.getLong();
		if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		this.gmtTime = buffer.getString();
		// skip any remaining fields
		while(fieldCount > 2)
			{buffer.skipField();fieldCount--;}
	}
}
