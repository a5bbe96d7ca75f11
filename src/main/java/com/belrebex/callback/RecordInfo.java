/*
 * Holds one record of seven values and converts it to and from the PackBuffer wire form required
 * by PackStruct. packData writes a count byte, then each field as a one-byte type tag followed by
 * its value. size adds up those same bytes for the current field values. unpackData reads the
 * sequence back in the same order, checks each tag before reading its value, and skips any fields
 * past the seventh. getFieldNames lists the names in that wire order.
 */
package com.belrebex.callback;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class RecordInfo implements PackStruct {

	public RecordInfo() {
	} 

	///////////////////////////////////////////////////////////
	// declare fields
	protected long id; 

	protected int type; 

	protected int status; 

	protected boolean isCreator; 

	protected String otherName; 

	protected long value; 

	protected String gmtTime; 

	///////////////////////////////////////////////////////
	/**
	 * get declare field names
	 * 
	 * @return
	 */
	public static ArrayList<String> getFieldNames() {
		// Names are listed in the order packData writes the fields, so index n here is the nth
		// field on the wire.
		ArrayList<String> fieldList = new ArrayList<String>(7);
		fieldList.add("id"); // 0
		fieldList.add("type"); // 1
		fieldList.add("status"); // 2
		fieldList.add("isCreator"); // 3
		fieldList.add("otherName"); // 4
		fieldList.add("value"); // 5
		fieldList.add("gmtTime"); // 6
		return fieldList;
	}

	/////////////////////////////////////////////////////
	// setter and getter

	public long getId() {
 return this.id;
}
public void setId(long id) {
 this.id = id;
} 

	/**
	 * type is kept in an int but exposed as a short. The setter masks to the low 16 bits, so a
	 * short of -1 is stored as 65535, and the cast here turns it back into -1.
	 */
	public short getType() {
 return (short)this.type;
}
public void setType(short type) {
 this.type = type & 0x0000FFFF;
} 

	/**
	 * Uses the same 16-bit mask and cast round trip as type.
	 */
	public short getStatus() {
 return (short)this.status;
}
public void setStatus(short status) {
 this.status = status & 0x0000FFFF;
} 

	public boolean isCreator() {
 return this.isCreator;
} 

	public void setIsCreator(boolean isCreator) {
 this.isCreator = isCreator;
} 

	public String getOtherName() {
 return this.otherName;
} 

	public void setOtherName(String otherName) {
 this.otherName = otherName;
} 

	/**
	 * value is stored and packed as a long, but this getter returns only its low 32 bits. A value
	 * unpacked from the stream above Integer.MAX_VALUE therefore comes back changed.
	 */
	public int getValue() {
 return (int)this.value;
}
/**
 * Widening the int sign-extends it, and ANDing with ~0L (all 64 bits set) leaves it unchanged, so
 * -5 is stored as -5L.
 */
public void setValue(int value) {
 this.value = value & ~0L;
} 

	public String getGmtTime() {
 return this.gmtTime;
} 

	public void setGmtTime(String gmtTime) {
 this.gmtTime = gmtTime;
} 

	/////////////////////////////////////////////////////
	// over setter and getter

	/**
	 * get pack length
	 */
	@Override
	public int size() {
		int psize = 0;
		// 9 is one count byte, seven tag bytes and one byte for isCreator, which has no sizeOf
		// call below.
		psize += 9; // field count, type tags and the boolean field
		psize += PackBuffer.sizeOfLong(this.id);
		psize += PackBuffer.sizeOfInt(this.type);
		psize += PackBuffer.sizeOfInt(this.status);
		psize += PackBuffer.sizeOfString(this.otherName);
		psize += PackBuffer.sizeOfLong(this.value);
		psize += PackBuffer.sizeOfString(this.gmtTime);

		return psize;
	}

	/**
	 * serialization
	 */
	@Override
	public void packData(PackBuffer strm) {

		// field count
		strm.putByte((byte) 7);

		// each field is preceded by its type tag
		strm.putByte((byte) 2);
		strm.putLong(this.id);

		strm.putByte((byte) 2);
		strm.putInt(this.type);

		strm.putByte((byte) 2);
		strm.putInt(this.status);

		// Tag 1 marks the boolean. Tag 2 is shared by the long and int fields and tag 3 by the
		// strings, and these are the codes unpackData matches against.
		strm.putByte((byte) 1);
		strm.putBoolean(this.isCreator);

		strm.putByte((byte) 3);
		strm.putString(this.otherName);

		strm.putByte((byte) 2);
		strm.putLong(this.value);

		strm.putByte((byte) 3);
		strm.putString(this.gmtTime);
	}

	/**
	 * deserialization
	 */
	@Override
	public void unpackData(PackBuffer strm) throws PackException {
		// get field count
		int length = strm.getByte();
		// A stream with fewer than seven fields is rejected with code 3 before anything is read.
		// Fields are assigned as they are decoded, so a type mismatch later on (code 5) leaves the
		// earlier fields already overwritten.
		if (length < 7)
			throw new PackException(3,
					"PACK_LENGTH_ERROR");

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 2)) {
			this.id = strm.getLong();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 2)) {
			this.type = strm.getInt();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType, (byte) 2)) {
			this.status = strm.getInt();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 1)) {
			this.isCreator = strm.getBoolean();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 3)) {
			this.otherName = strm.getString();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 2)) {
			this.value = strm.getLong();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// check the field type
		if (PackBuffer.matchType(strm.readFieldType().baseType,
				(byte) 3)) {
			// This is the last known field. Anything after it goes to the skip loop, so a count of
			// 9 skips two further fields.
			this.gmtTime = strm.getString();
		} else {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}

		// skip unknown trailing fields
		for (int i = 7; i < length; i++)
			strm.skipField();

	}

}
