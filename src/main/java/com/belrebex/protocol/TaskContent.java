/*
 * Wraps a single string, content, in the tagged field format: a count of 1, a string type tag,
 * then the string.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class TaskContent implements com.belrebex.aace.itfpacker.Packable {
	/**
	 * No constructor sets it, so it is null until set or unpacked.
	 */
	protected String content;

	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(1);
		fieldNames.add("content");
		return fieldNames;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int size() {
		// 2 is the count byte plus the one type tag.
		return 2 + PackBuffer.sizeOfString(this.content);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 1);

		buffer.putByte((byte) 3);
		buffer.putString(this.content);
	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		// A count of at least one is required; extra fields beyond the first are skipped so longer
		// records still decode.
		byte index = 1;

		byte fieldCount = buffer.readByte();
		if (fieldCount < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.content = buffer.readString();

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
