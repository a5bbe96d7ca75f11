/*
 * Converts a group id and a map of UserInfo records between memory and the PackBuffer layout,
 * leaving each value's bytes to UserInfo's own size, packData and unpackData. size() counts
 * exactly the bytes packData writes, and unpackData reads them back in the same order. Because
 * users is a TreeMap, entries are written in ascending key order.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;
import com.belrebex.protocol.contacts.UserInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wire struct of two fields: id as a long, then users as a map of long keys to UserInfo values.
 */
public class UserGroup implements PackStruct {

	protected long id;
	protected TreeMap<Long, UserInfo> users;

	public static ArrayList<String> fieldNames() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("id");
		names.add("users");
		return names;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public TreeMap<Long, UserInfo> getUsers() {
		return users;
	}

	public void setUsers(TreeMap<Long, UserInfo> users) {
		this.users = users;
	}

	@Override
	public int size() {
		// 5 covers the field-count byte, the long's type byte and the map's three type bytes (map,
		// key, value), written below in that order.
		int sz_ = 5;
		sz_ += PackBuffer.sizeOfLong(this.id);
		// A null map adds one byte for the lone 0 packData writes in place of a count; an empty
		// map instead adds the encoded count of 0.
		if (users == null)
			sz_++;
		else {
			sz_ += PackBuffer.sizeOfInt(users.size());
			for (Map.Entry<Long, UserInfo> entry_ : users.entrySet()) {
				sz_ += PackBuffer.sizeOfLong(entry_.getKey().longValue());
				sz_ += entry_.getValue().size();
			}
		}
		return sz_;
	}

	@Override
	public void packData(PackBuffer buff_) {
		buff_.writeByte((byte) 2); // field count
		buff_.writeByte((byte) 2); // long field
		buff_.writeLong(this.id);
		buff_.writeByte((byte) 5); // map field
		buff_.writeByte((byte) 2); // map key type
		buff_.writeByte((byte) 6); // map value type
		if (users == null)
			buff_.writeByte((byte) 0);
		else {
			buff_.writeInt(users.size());
			for (Map.Entry<Long, UserInfo> entry_ : users.entrySet()) {
				buff_.writeLong(entry_.getKey().longValue());
				entry_.getValue().packData(buff_);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buff_) throws PackException {
		byte begin_pos_ = buff_.readByte();
		if (begin_pos_ < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (PackBuffer.matchType(buff_.readField().type, (byte) 2)) {
			this.id = buff_.readLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(buff_.readField().type, (byte) 5)) {
			int sz_ = buff_.readInt();
			// Counts above 10485760 or below zero are rejected before any entry is read.
			if (sz_ > 10485760 || sz_ < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// A fresh map replaces any earlier one, so unpacking never merges with old entries; a
			// repeated key keeps the last value read.
			users = new TreeMap<Long, UserInfo>();
			for (int i = 0; i < sz_; i++) {
				Long l_ = null;
				l_ = new Long(buff_.readLong());
				UserInfo v_ = null;
				if (null == v_) {
					v_ = new UserInfo();
				}
				v_.unpackData(buff_);
				users.put(l_, v_);
			}
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields past the two known ones are skipped so extra trailing fields are consumed.
		for (int i = 2; i < begin_pos_; i++) {
			buff_.skipField();
		}
	}
}
