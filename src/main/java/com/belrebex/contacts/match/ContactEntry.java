/*
 * Holds one contact as a mobile string and a uid string, and converts it to and from the
 * PackBuffer wire form. size() counts exactly the bytes packData writes, and unpackData reads them
 * back in the same order, rejecting input with fewer than two fields or a non-string type.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ContactEntry implements PackStruct {

	protected String mobile;
	protected String uid;

	public static ArrayList<String> fieldNames() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("mobile");
		names.add("uid");
		return names;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public int size() {
		// 3 is the field-count byte plus the type byte written before each of the two strings.
		int sz_ = 3;
		sz_ += PackBuffer.sizeOfString(this.mobile);
		sz_ += PackBuffer.sizeOfString(this.uid);
		return sz_;
	}

	@Override
	public void packData(PackBuffer buff_) {
		buff_.writeByte((byte) 2); // field count
		buff_.writeByte((byte) 3); // string field
		buff_.writeString(this.mobile);
		buff_.writeByte((byte) 3); // string field
		buff_.writeString(this.uid);
	}

	@Override
	public void unpackData(PackBuffer buff_) throws PackException {
		// The leading byte is the sender's field count; fewer than two means a known field is
		// absent.
		byte begin_pos_ = buff_.readByte();
		if (begin_pos_ < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (PackBuffer.matchType(buff_.readField().type, (byte) 3)) {
			this.mobile = buff_.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(buff_.readField().type, (byte) 3)) {
			this.uid = buff_.readString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields past the two known ones are skipped, so a struct with extra trailing fields still
		// decodes and leaves the buffer after its end.
		for (int i = 2; i < begin_pos_; i++) {
			buff_.skipField();
		}
	}
}
