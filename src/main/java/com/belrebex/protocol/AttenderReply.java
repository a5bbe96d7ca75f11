/*
 * Converts one attender reply to and from the pack wire format: size() predicts the exact byte
 * count, packData writes a count byte and then a type tag and value for each field, and unpackData
 * reads them back in the same order. All three methods must agree on field order and tags, so a
 * new field means changing each of them.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

/**
 * One attender's reply in an event's detail: who replied, when and what. Four required fields;
 * trailing fields from newer senders are skipped.
 */
public class AttenderReply implements PackStruct {

	/**
	 * Defaults are zero and empty strings rather than null, so a fresh instance has a value for
	 * every field.
	 */
	protected long uid = 0;
	protected String attenderName = "";
	protected String gmtReply = "";
	protected String content = "";

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getAttenderName() {
		return attenderName;
	}

	public void setAttenderName(String attenderName) {
		this.attenderName = attenderName;
	}

	public String getGmtReply() {
		return gmtReply;
	}

	public void setGmtReply(String gmtReply) {
		this.gmtReply = gmtReply;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int size() {
		// count byte and four type tags
		return 5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(attenderName) + PackBuffer.sizeOfString(gmtReply)
				+ PackBuffer.sizeOfString(content);
	}

	@Override
	public void packData(PackBuffer buffer) {
		// The count is 4 because all four fields are always written, and unpackData refuses
		// anything below 4.
		buffer.putByte((byte) 4);
		buffer.putByte((byte) 2);
		buffer.putLong(uid);
		buffer.putByte((byte) 3);
		buffer.putString(attenderName);
		buffer.putByte((byte) 3);
		buffer.putString(gmtReply);
		buffer.putByte((byte) 3);
		buffer.putString(content);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// The count is a signed byte, so any value above 127 arrives negative and fails the check
		// below.
		byte count = buffer.getByte();
		if (count < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		attenderName = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		gmtReply = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		content = buffer.getString();
		// With a count of 6, for example, two trailing fields are skipped.
		for (int i = 4; i < count; i++) {
			buffer.skipField();
		}
	}
}
