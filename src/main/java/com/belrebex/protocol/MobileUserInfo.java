/*
 * Carries a user's id, mobile number and name in the pack wire format. size() must equal the bytes
 * packData writes, because packing code such as ContactsClient.pack allocates its array from
 * size(). unpackData reads the same sequence back, checking each tag before its value.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * Wire form is a field-count byte, then each field as a type tag followed by its value, in
 * declaration order.
 */
public class MobileUserInfo implements PackStruct {

	/**
	 * These fields have no initializers, so mobile and username stay null and uid stays 0 until
	 * they are set or unpacked.
	 */
	protected long uid;
	protected String mobile;
	protected String username;

	/**
	 * Names are in wire order; keep them in step with packData and unpackData.
	 */
	public static ArrayList<String> getFieldNames() {
		// A new list is built on each call, so callers may change it.
		ArrayList<String> _dfn = new ArrayList<String>(3);
		_dfn.add("uid");
		_dfn.add("mobile");
		_dfn.add("username");
		return _dfn;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public int size() {
		int _size = 0;
		// One field-count byte plus three type-tag bytes.
		_size += 4;
		_size += PackBuffer.getLongSize(uid);
		_size += PackBuffer.getStringSize(mobile);
		_size += PackBuffer.getStringSize(username);
		return _size;
	}

	@Override
	public void packData(PackBuffer _os_) {
		// All three fields are always written, so readers always see a count of 3.
		_os_.packByte((byte) 3); // field count
		// Tag 2 precedes the long and tag 3 precedes each string, and unpackData checks for the
		// same values.
		_os_.packByte((byte) 2); 
		_os_.packLong(uid);
		_os_.packByte((byte) 3);
		_os_.packString(mobile);
		_os_.packByte((byte) 3);
		_os_.packString(username);
	}

	@Override
	public void unpackData(PackBuffer _is_) throws PackException {
		int _l_ = _is_.unpackByte();
		// Fewer than three fields is rejected; all three are mandatory.
		if (_l_ < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A mismatch on a later field throws after the earlier fields have already been
		// overwritten.
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		uid = _is_.unpackLong();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		mobile = _is_.unpackString();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		username = _is_.unpackString();
		// skip any fields beyond the known ones
		for (int i = 3; i < _l_; i++) {
			// With a count of 5, for example, two fields are skipped.
			_is_.skipField();
		}
	}
}
