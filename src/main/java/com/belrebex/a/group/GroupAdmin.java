/*
 * Holds a uid and a sponsor flag and converts them to and from a PackBuffer as a two-field record.
 * packData writes a count byte, then each field as a type tag followed by its value. unpackData
 * reads them back in the same order and checks each tag.
 */
package com.belrebex.a.group;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class GroupAdmin implements Packable {
	
	public GroupAdmin() {
		
	}
	
	/**
	 * Gives the field names in packing order, in a new list on each call.
	 */
	public static ArrayList<String> adminFieldNames() {
		
		ArrayList<String> s = new ArrayList<String>(2);
		s.add("uid");
		s.add("sponsor");
		return s;
	}
	
	public String getUid() {
		
		return uid;
	}
	
	public void setUid(String uid) {
		
		this.uid = uid;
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

		// The constant 4 stands for the fixed bytes that packData writes besides the uid string,
		// and must change whenever they change.
		len += 4;
		len += PackBuffer.stringSize(uid);
		return len;
	}

	@Override
	public void packData(PackBuffer _os) {
		_os.putByte((byte)2);

		_os.putByte((byte) 3);
		_os.putString(uid);
		_os.putByte((byte) 1);
		_os.putBoolean(sponsor);
	}
	
	@Override
	public void unpackData(PackBuffer _ins) throws PackException {
		byte pkFldCnt = _ins.getByte();
		if (pkFldCnt < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
			uid = _ins.getString();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		if (PackBuffer.matchType(_ins.readField().type, (byte) 1)) {
			sponsor = _ins.getBoolean();
		} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		
		// Any fields past the two known ones are skipped, so a record with more fields still
		// decodes.
		for (int pkIdx = 2; pkIdx < pkFldCnt; pkIdx++) {
			_ins.skipField();
		}
	}
	
	protected String uid;
	protected boolean sponsor;
}
