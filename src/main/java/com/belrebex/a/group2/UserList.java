/*
 * Packs a list of UserInfo structs plus an int count, writing each element through its own
 * packData, so the list's byte size is the sum of the elements' size(). On reading, the list is
 * rebuilt from new UserInfo objects, each filled from the buffer in turn. The count field is
 * stored separately from the list length, and the code never compares the two.
 */
package com.belrebex.a.group2;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserList implements PackStruct {
	protected ArrayList<UserInfo> users;
	protected int count;
	
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> name_list = new ArrayList<String>(2);
		name_list.add("users");
		name_list.add("count");
		
		return name_list;
	}
	
	public ArrayList<UserInfo> getUsers() {
		return users;
	}
	
	public void setUsers(ArrayList<UserInfo> v) {
		users = v;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int v) {
		count = v;
	}
	
	@Override
	public int size() {
		int len = 0;
		len += 3;
		// The extra byte is the element-type tag written right after the list tag.
		len += 1;
		if(users == null) {
			// A null list is written as one zero byte instead of an int length.
			len += 1;
		}
		else {
			len += PackBuffer.getIntSize(users.size());
			for(int i=0; i<users.size(); i++) {
				len += users.get(i).size();
			}
		}
		len += PackBuffer.getIntSize(count);
		
		return len;
	}
	
	@Override
	public void packData(PackBuffer buf) {
		byte len = 0;
		len = 2;
		buf.writeByte(len);
		
		// field name: users
		len = 4;
		buf.writeByte(len);
		// Element type 6 marks nested structs, the same value used for the ReadAck list in
		// SingleChatSender.
		byte type = 6;
		buf.writeByte(type);
{		if(users == null) {
			len = 0;
			buf.writeByte(len);
		}
		else {
			buf.writeInt(users.size());
			for(int i=0; i<users.size(); i++) {
				users.get(i).packData(buf);
			}
		}
}
		// field name: count
		len = 2;
		buf.writeByte(len);
		buf.writeInt(count);
	}
	
	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		int index = 2;
		byte len = 0;
		len = buf.readByte();
		if (len < index) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		
		// field name: users
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
{		int size = buf.readInt();
		// Lengths outside 0..10485760 are rejected before anything is allocated.
		if (size > 10485760 || size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// For size 0 the list is not replaced, so users keeps its earlier value, which may be
		// null.
		if(size > 0) {
			users = new ArrayList<UserInfo>(size);
		}
		UserInfo data = null;
		for (int k = 0; k<size; k++) {
			data = null;
			if (data == null) {
				data = new UserInfo();
		}
			data.unpackData(buf);
			users.add(data);
		}
}
		// field name: count
		if (!PackBuffer.isTypeMatch(buf.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		count = buf.readInt();
		
		
		// skip unsupported fields
		for (; index<len; index++) {
			buf.skipField();
		}
	}
}
