/*
 * Holds one friend record (uid, mobile, name and the sponsor flag) and converts it to and from
 * PackBuffer's tagged wire form. size() must equal the bytes packData writes, and unpackData reads
 * the fields back in the same order: a count byte, then a type tag before each value, with 3
 * before each string and 1 before the boolean.
 */
package com.belrebex.a.group;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

/**
 * 好友
 */
public class FriendInfo implements Packable {
	
	public FriendInfo() {
		
	}
	
	/**
	 * Lists the field names in the same order that packData writes them.
	 */
	public static ArrayList<String> memberFieldNames() {
		
		// Capacity 4 matches the four fields, which are listed in the order uid, mobile, name,
		// sponsor.
		ArrayList<String> s = new ArrayList<String>(4);
		s.add("uid");
		s.add("mobile");
		s.add("name");
		s.add("sponsor");
		return s;
	}
	
	public String getUid() {
		
		return uid;
	}
	
	public void setUid(String uid) {
		
		this.uid = uid;
	}
	
	public String getMobile() {
		
		return mobile;
	}
	
	public void setMobile(String mobile) {
		
		this.mobile = mobile;
	}
	
	public String getName() {
		
		return name;
	}
	
	public void setName(String name) {
		
		this.name = name;
	}
	
	public boolean isSponsor() {
		
		return sponsor;
	}
	
	public void setSponsor(boolean sponsor) {
		
		this.sponsor = sponsor;
	}
	
	@Override
	public int size() {
		int len = 0;

		// Six fixed bytes: one for the field count, four type tags, and one for the boolean.
		len += 6;
		// Each string adds only its encoded value size, because its tag byte is already counted in
		// the fixed 6.
		len += PackBuffer.stringSize(uid);
		len += PackBuffer.stringSize(mobile);
		len += PackBuffer.stringSize(name);
		return len;
	}

	@Override
	public void packData(PackBuffer _os) {
		// The field count always goes out as 4; nothing here is optional.
		_os.putByte((byte)4);

		// The order matters because unpackData reads uid, mobile, name and sponsor in exactly this
		// sequence, checking each tag first.
		_os.putByte((byte) 3);
		_os.putString(uid);
		_os.putByte((byte) 3);
		_os.putString(mobile);
		_os.putByte((byte) 3);
		_os.putString(name);
		_os.putByte((byte) 1);
		_os.putBoolean(sponsor);
	}
	
	@Override
	public void unpackData(PackBuffer _ins) throws PackException {
		// The count is a signed byte, so anything under 4 fails the check below, negative values
		// included.
		byte pkFldCnt = _ins.getByte();
		// A count below 4 means a required field is missing, so the record is rejected before
		// anything is read.
		if (pkFldCnt < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// The tag is checked before the value is read. A mismatch aborts with error 5, and fields
		// read before it stay assigned on this object.
		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
			uid = _ins.getString();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
			mobile = _ins.getString();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
			name = _ins.getString();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		if (PackBuffer.matchType(_ins.readField().type, (byte) 1)) {
			sponsor = _ins.getBoolean();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		// Fields past the fourth come from a newer sender; they are skipped so the stream stays
		// aligned for whatever follows.
		for (int pkIdx = 4; pkIdx < pkFldCnt; pkIdx++) {
			_ins.skipField();
		}
	}
	
	protected String uid;
	protected String mobile;
	protected String name;
	protected boolean sponsor;
}
