/*
 * Holds an id and a version as two longs and converts them to and from the PackBuffer layout: a
 * field-count byte, then a type byte and an encoded value for each field. size() counts those same
 * bytes, and unpackData reads them in the same order, rejecting input with fewer than two fields
 * or a non-long type.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class VersionRecord implements PackStruct {

	protected long id;
	protected long version;

	public static ArrayList<String> fieldNames() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("id");
		names.add("version");
		return names;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public int size() {
		// 3 is the field-count byte plus one type byte per long.
		int sz_ = 3;
		sz_ += PackBuffer.sizeOfLong(this.id);
		sz_ += PackBuffer.sizeOfLong(this.version);
		return sz_;
	}

	@Override
	public void packData(PackBuffer buff_) {
		buff_.writeByte((byte) 2); // field count
		buff_.writeByte((byte) 2); // long field
		buff_.writeLong(this.id);
		buff_.writeByte((byte) 2); // long field
		buff_.writeLong(this.version);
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
		if (PackBuffer.matchType(buff_.readField().type, (byte) 2)) {
			this.version = buff_.readLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields past the second are skipped, so a record with extra trailing fields still decodes
		// fully.
		for (int i = 2; i < begin_pos_; i++) {
			buff_.skipField();
		}
	}
}
