/*
 * Packs and unpacks a pair of strings, a user id and a user name, in the PackBuffer tagged format,
 * writing a field count and then a tag and value for each field. size() must agree byte for byte
 * with what packData writes, and unpackData reads the fields in the same order and skips any
 * trailing ones a newer writer added.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserInfo2 implements PackStruct {
	protected String userId;
	protected String userName;
	
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> name_list = new ArrayList<String>(2);
		name_list.add("userId");
		name_list.add("userName");
		
		return name_list;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String v) {
		userId = v;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String v) {
		userName = v;
	}
	
	@Override
	public int size() {
		int len = 0;
		// The field count byte plus two tag bytes, both tagged 3 as the code tags every string
		// here.
		len += 3;
		len += PackBuffer.getStringSize(userId);
		len += PackBuffer.getStringSize(userName);
		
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
		
		// field name: userName
		len = 3;
		buf.writeByte(len);
		buf.writeString(userName);
	}
	
	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		int index = 2;
		byte len = 0;
		len = buf.readByte();
		// A count below 2 means a field this class needs is missing, so decoding stops with a
		// length error.
		if (len < index) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		
		// field name: userId
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId = buf.readString();
		
		// field name: userName
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName = buf.readString();
		
		
		// skip unsupported fields
		for (; index<len; index++) {
			// For a count of 3 this runs once, skipping the one unknown field.
			buf.skipField();
		}
	}
}
