/*
 * Packs a step record (a uid, a step count and a creation-time string) as a count byte followed by
 * three type-tagged fields, and unpacks it in the same order. All three fields are required when
 * reading, and any further fields are skipped.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class StepRecord implements PackStruct{
	static public ArrayList<String> stepFieldNames(){
		ArrayList<String> fieldName = new ArrayList<String>(3);
		fieldName.add("uid");
		fieldName.add("steps");
		fieldName.add("gmt_create");
		return fieldName;	
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	@Override
	public int size(){
		// 4 is the count byte plus one type byte for each of the three fields. The remaining bytes
		// come from PackBuffer's length helpers for each value.
		return (4 + PackBuffer.stringLength(uid) + PackBuffer.intLength(steps) + PackBuffer.stringLength(gmtCreate));
	}

	@Override
	public void packData(PackBuffer buf){
		buf.writeByte((byte) 3);

		buf.writeByte((byte) 3);
		buf.writeString(uid);

		buf.writeByte((byte) 2);
		buf.writeInt(steps);

		buf.writeByte((byte) 3);
		buf.writeString(gmtCreate);

	}
	@Override
	public void unpackData(PackBuffer buf) throws PackException{
		byte fieldCount = buf.readByte();
		// Unlike AccessPolicy, no field is optional: a count below 3 raises PACK_LENGTH_ERROR.
		if(fieldCount < 3)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		uid = buf.readString();

		// Type byte 2 marks the int steps, and type byte 3 marks the two strings.
		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		steps = buf.readInt();

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		gmtCreate = buf.readString();

		// Extra fields from a longer payload are skipped, so the buffer ends at the end of this
		// struct.
		int i = 3;
		for(; i < fieldCount; i++){
			buf.skipField();
		}

	}
	protected String uid;
	protected int steps;
	protected String gmtCreate;
}
