/*
 * Packs and unpacks a two-field record, a long id and a string uid, as a count of 2 followed by a
 * type tag and value for each.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class TaskUserInfo implements com.belrebex.aace.itfpacker.Packable {
	protected long id;
	protected String uid;

	/**
	 * uid is not set here and stays null until set or unpacked.
	 */
	public TaskUserInfo() {
		this.id = 0L;
	}

	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(2);
		fieldNames.add("id");
		fieldNames.add("uid");
		return fieldNames;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public int size() {
		// 3 is the count byte plus the two type tags.
		return 3 + PackBuffer.sizeOfLong(this.id) + PackBuffer.sizeOfString(this.uid);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 2);

		buffer.putByte((byte) 2);
		buffer.putLong(this.id);

		buffer.putByte((byte) 3);
		buffer.putString(this.uid);
	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		byte index = 2;

		byte fieldCount = buffer.readByte();
		// At least two fields are required; the closing loop skips any beyond the id and uid.
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each type tag has to match before its value is read, otherwise a type error is thrown.
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.id = buffer.readLong();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.uid = buffer.readString();

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
