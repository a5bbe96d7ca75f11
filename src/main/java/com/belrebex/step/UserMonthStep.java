/*
 * Packs one user's monthly step entry (uid, name, tel and a long step total) as a count byte
 * followed by four type-tagged fields, and unpacks it in the same fixed order. All four fields
 * must be present and match their types, or a PackException is thrown. UserMonthStepList packs
 * these entries as list elements.
 */
package com.belrebex.step;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class UserMonthStep implements PackStruct{
	public static ArrayList<String> userStepFieldNames(){
		ArrayList<String> fieldName = new ArrayList<String>(4);
		fieldName.add("uid");
		fieldName.add("name");
		fieldName.add("tel");
		fieldName.add("step");
		return fieldName;	
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public long getStep() {
		return step;
	}
	public void setStep(long step) {
		this.step = step;
	}
	@Override
	public int size(){
		// 5 is the count byte plus four type bytes, and each value's length comes from
		// PackBuffer's helpers.
		return (5 + PackBuffer.stringLength(uid) + PackBuffer.stringLength(name) + PackBuffer.stringLength(tel) + PackBuffer.longLength(step));
	}

	@Override
	public void packData(PackBuffer buf){
		buf.writeByte((byte) 4);

		buf.writeByte((byte) 3);
		buf.writeString(uid);

		buf.writeByte((byte) 3);
		buf.writeString(name);

		buf.writeByte((byte) 3);
		buf.writeString(tel);

		// The long is tagged 2, the same type byte StepRecord uses for its int field.
		buf.writeByte((byte) 2);
		buf.writeLong(step);

	}
	@Override
	public void unpackData(PackBuffer buf) throws PackException{
		byte fieldCount = buf.readByte();
		// A count below 4 raises PACK_LENGTH_ERROR, since every field is required.
		if(fieldCount < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		uid = buf.readString();

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		name = buf.readString();

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		tel = buf.readString();

		if(!PackBuffer.typeMatch(buf.readField().type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		step = buf.readLong();

		// Fields after the fourth are skipped, so a list reader can move on to the next element.
		int i = 4;
		for(; i < fieldCount; i++){
			buf.skipField();
		}

	}
	protected String uid;
	protected String name;
	protected String tel;
	protected long step;
}
