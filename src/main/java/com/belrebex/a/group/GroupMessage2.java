/*
 * Packs three strings and a long, plus two trailing strings, into a PackBuffer and reads them
 * back. size and packData work out the same field count from which trailing strings are empty, so
 * the length that size reports matches what packData writes. unpackData accepts four or more
 * fields, reads them in a fixed order with a type check on each, and skips any beyond the sixth.
 */
package com.belrebex.a.group;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

/**
 * A friend request record with four required fields and two optional trailing string fields, source
 * and content.
 */
public class GroupMessage2  implements Packable {
	
	public GroupMessage2() {
		this.source = "";
		this.content = "";
	}
	
	public static ArrayList<String> messageFieldNames() {
		
		ArrayList<String> s = new ArrayList<String>(6);
		s.add("uid");
		s.add("mobile");
		s.add("name");
		s.add("gmtTime");
		s.add("source");
		s.add("content");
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
	
	public long getGmtTime() {
		
		return gmtTime;
	}
	
	public void setGmtTime(long gmtTime) {
		
		this.gmtTime = gmtTime;
	}
	
	public String getSource() {
		
		return source;
	}
	
	public void setSource(String source) {
		
		this.source = source;
	}
	
	public String  getContent() {
		
		return  content;
	}
	
	public void setContent(String  content) {
		
		this.content = content;
	}
	
	@Override
	public int size() {
		int len = 0;

		// 末尾为空的可选字段不打包
		byte pkFldCnt = 6;
		// Only empty strings at the end are dropped. With content "" and source "x" there are 5
		// fields, and with both "" there are 4. With content "y" and source "", there are still 6,
		// and the empty source is sent so that content keeps its position.
		if ("".equals(content)) {
			pkFldCnt = 5;
		if ("".equals(source)) {
			pkFldCnt = 4;
		}
	}

	// The 5 is the count byte plus the type tags of the four required fields. Each optional field
	// adds its own tag byte below.
	len += 5;
	len += PackBuffer.stringSize(uid);
	len += PackBuffer.stringSize(mobile);
	len += PackBuffer.stringSize(name);
	len += PackBuffer.longSize(gmtTime);

	if (pkFldCnt != 4) {
		len += 1; 
		len += PackBuffer.stringSize(source);

		if (pkFldCnt != 5) {
		len += 1; 
		len += PackBuffer.stringSize(content);
		}
	}
	return len;
}

	@Override
	public void packData(PackBuffer _os) {
		// This uses the same count rule as size, and the two must stay in step or the reported
		// size will not match the bytes written.
		byte pkFldCnt = 6;
		if ("".equals(content)) {
			pkFldCnt = 5;
		if ("".equals(source)) {
			pkFldCnt = 4;
		}
	}

	_os.putByte(pkFldCnt);

	_os.putByte((byte) 3);
	_os.putString(uid);
	_os.putByte((byte) 3);
	_os.putString(mobile);
	_os.putByte((byte) 3);
	_os.putString(name);
	_os.putByte((byte) 2);
	_os.putLong(gmtTime);

	if (pkFldCnt != 4) {
		_os.putByte((byte) 3);
		_os.putString(source);

		if (pkFldCnt != 5) {
		_os.putByte((byte) 3);
		_os.putString(content);
		}
	}
}

	@Override
	public void unpackData(PackBuffer _ins) throws PackException {
		byte pkFldCnt = _ins.getByte();
		// A count below four fails with PACK_LENGTH_ERROR before any field is assigned.
		if (pkFldCnt < 4) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
	}

	if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
		uid = _ins.getString();
	} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	
	// A type mismatch here or later throws after earlier fields were already assigned, so a failed
	// decode can leave this object partly updated.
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
	
	if (PackBuffer.matchType(_ins.readField().type, (byte) 2)) {
		gmtTime = _ins.getLong();
	} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	
	// With a count of 4 or 5, the fields that were not sent are left untouched. They keep the
	// constructor's "" on a new object, or their earlier values on a reused one.
	if (pkFldCnt >= 5) {
		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
		source = _ins.getString();
	} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	
	if (pkFldCnt >= 6) {
		if (PackBuffer.matchType(_ins.readField().type, (byte) 3)) {
		content = _ins.getString();
	} else {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	
	}
	
	}
	
	// Extra fields past the sixth are skipped, so that reading continues after this record.
	for (int pkIdx = 6; pkIdx < pkFldCnt; pkIdx++) {
		_ins.skipField();
	}
	}
	
	protected String uid;
	protected String mobile;
	protected String name;
	protected long gmtTime;
	protected String source;
	protected String content;
}
