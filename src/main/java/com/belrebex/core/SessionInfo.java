/*
 * A packable record of a user id, version, work-key bytes and timestamp. size gives the exact
 * packed length and packData writes a count of 4, then each field behind its type tag in a fixed
 * order. unpackData reads the fields back in the same order and checks each tag. A caller packing
 * into a fresh array should allocate size() bytes first.
 */
package com.belrebex.core;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class SessionInfo implements Packable {
	protected String userId;
	protected String version;
	protected byte[] workKey;
	protected long timestamp;

	/**
	 * The names come back in the same order that packData writes the fields.
	 */
	public static ArrayList<String> getFieldNames(){
		ArrayList<String> retv = new ArrayList<String>(4);
		retv.add("mUserId");
		retv.add("mVersion");
		retv.add("mWorkKey");
		retv.add("mTimestamp");
		return retv;
	}

	public String getUserId(){
		return userId;
	}

	public void setUserId(String value){
		userId = value;
	}

	public String getVersion(){
		return version;
	}

	public void setVersion(String value){
		version = value;
	}

	public byte[] getWorkKey(){
		return workKey;
	}

	public void setWorkKey(byte[] value){
		workKey = value;
	}

	public long getTimestamp(){
		return timestamp;
	}

	public void setTimestamp(long value){
		timestamp = value;
	}

	@Override
	public int size(){
		// The constant 5 is the count byte plus one tag byte for each of the four fields.
		return 5 + PackBuffer.stringSize(userId) + PackBuffer.stringSize(version) + 
				PackBuffer.bytesSize(workKey) + PackBuffer.longSize(timestamp);
	}

	@Override
	public void packData(PackBuffer pbuf){
		pbuf.putByte((byte)4);
		pbuf.putByte((byte)3);
		pbuf.putString(userId);
		pbuf.putByte((byte)3);
		pbuf.putString(version);
		pbuf.putByte((byte)8);
		pbuf.putBytes(workKey);
		pbuf.putByte((byte)2);
		pbuf.putLong(timestamp);
	}

	@Override
	public void unpackData(PackBuffer pbuf) throws PackException {
		int pstno = 4;
		byte fieldsNum = 0x0;
		// Fewer than four fields is an error; more are allowed and skipped after the known ones.
		if ((fieldsNum = pbuf.readByte()) < 0x4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (PackBuffer.matchType(pbuf.readField().type, (byte)3) == false) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.userId = pbuf.readString();
		if (PackBuffer.matchType(pbuf.readField().type, (byte)3) == false) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.version = pbuf.readString();
		if (PackBuffer.matchType(pbuf.readField().type, (byte)8) == false) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.workKey = pbuf.readBytes();
		if (PackBuffer.matchType(pbuf.readField().type, (byte)2) == false) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.timestamp = pbuf.readLong();
		// skip fields beyond the four known ones
		while (pstno < fieldsNum) {
			++pstno;
			pbuf.skipField();
		}
	}
}
