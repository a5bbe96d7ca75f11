/*
 * Holds an optional attendee or host ID, name and mobile number and converts them to and from a
 * PackBuffer. The wire form is a field-count byte followed by a tag byte and a value for each
 * written field. Trailing fields still at their defaults are dropped. size and packData derive
 * that count in the same way and must change together. unpackData reads only as many fields as the
 * count announces.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class AttenderInfo implements PackStruct {

	protected long uid = 0; // 0		参与人或主持人ID，非必填
	protected String attenderName = ""; // 1		参与人或主持人姓名，非必填
	protected String mobile = ""; // 2		参与人或主持人手机号，非必填

	public AttenderInfo() {

	}

	/**
	 * Returns the wire names in field order, building a new list on each call.
	 */
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> _dfn = new ArrayList<String>(3);
		_dfn.add("uid");
		_dfn.add("attender_name");
		_dfn.add("mobile");
		return _dfn;
	}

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public int size() {
		int _size = 1;
		// The count starts at 3 and drops one per trailing default field. With uid 5 and name and
		// mobile empty, the count is 1 and only uid is written. A middle field is still written
		// when a later one is set: uid 0, name "" and mobile "x" give a count of 3.
		byte _bFlag = 3;
		// trailing empty optional fields are not written
		if ("".equals(mobile)) {
			_bFlag--;
			if ("".equals(attenderName)) {
				_bFlag--;
				if (uid == 0) {
					_bFlag--;
				}
			}
		}
		// Each written field costs one tag byte plus its value size, on top of the one count byte
		// counted above.
		if (_bFlag != 0) {
			_size += 1;
			_size += PackBuffer.getLongSize(uid);
			if (_bFlag != 1) {
				_size += 1;
				_size += PackBuffer.getStringSize(attenderName);
				if (_bFlag != 2) {
					_size += 1;
					_size += PackBuffer.getStringSize(mobile);
				}
			}
		}
		return _size;
	}

	@Override
	public void packData(PackBuffer _os_) {
		byte _bFlag = 3;
		if ("".equals(mobile)) {
			_bFlag--;
			if ("".equals(attenderName)) {
				_bFlag--;
				if (uid == 0) {
					_bFlag--;
				}
			}
		}
		// The count is written even when it is 0, so an all-default struct takes exactly one byte.
		_os_.packByte(_bFlag);
		if (_bFlag != 0) {
			_os_.packByte((byte) 2); 
			_os_.packLong(uid);
			if (_bFlag != 1) {
				_os_.packByte((byte) 3); 
				_os_.packString(attenderName);
				if (_bFlag != 2) {
					_os_.packByte((byte) 3); 
					_os_.packString(mobile);
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer _is_) throws PackException {
		// Fields beyond the announced count are not touched, so they keep whatever value this
		// object already held.
		int _l_ = _is_.unpackByte();
		if (_l_ >= 1) {
			// A tag that does not match the one packData writes for this position fails with code
			// 5.
			if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			uid = _is_.unpackLong();
			if (_l_ >= 2) {
				if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				attenderName = _is_.unpackString();
				if (_l_ >= 3) {
					if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					mobile = _is_.unpackString();
				}
			}
		}
		// Fields past the third are skipped, which leaves the buffer positioned after this struct.
		for (int i = 3; i < _l_; i++) {
			_is_.skipField();
		}
	}

}
