/*
 * Serializes a user id string and a long version to and from the PackBuffer tagged format. size()
 * predicts the byte count, packData writes a field count and then a type tag and value for each
 * field, and unpackData reads them back in the same order. Field order must match across
 * getFieldNames and all three methods, and a reader skips any surplus trailing fields a newer
 * writer added.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserGroupInfo implements PackStruct {
	protected String userId;
	protected long groupVersion;
	
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> name_list = new ArrayList<String>(2);
		name_list.add("userId");
		name_list.add("groupVersion");
		
		return name_list;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String v) {
		userId = v;
	}
	
	public long getGroupVersion() {
		return groupVersion;
	}
	
	public void setGroupVersion(long v) {
		groupVersion = v;
	}
	
	@Override
	public int size() {
		int len = 0;
		// Three header bytes: the field count plus one type tag for each of the two fields.
		len += 3;
		len += PackBuffer.getStringSize(userId);
		len += PackBuffer.getLongSize(groupVersion);
		
		return len;
	}
	
	@Override
	public void packData(PackBuffer buf) {
		byte len = 0;
		len = 2;
		buf.writeByte(len);
		
		// field name: userId
		len = 3;
		buf.writeByte(len);
		buf.writeString(userId);
		
		// field name: groupVersion
		len = 2;
		buf.writeByte(len);
		buf.writeLong(groupVersion);
	}
	
	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// index starts at the number of fields this class knows; when len is larger, the extra
		// trailing fields are skipped at the end, so a count of 4 skips two.
		int index = 2;
		byte len = 0;
		len = buf.readByte();
		if (len < index) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		
		// field name: userId
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId = buf.readString();
		
		// field name: groupVersion
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		groupVersion = buf.readLong();
		
		
		// skip unsupported fields
		for (; index<len; index++) {
			buf.skipField();
		}
	}
}
