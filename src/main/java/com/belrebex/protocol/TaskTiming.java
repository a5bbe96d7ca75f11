/*
 * Holds a taskId, a scheduleMs and a priority, and packs or unpacks them as a fixed three-field
 * PackBuffer record with each value preceded by type byte 2. size() must match packData: its fixed
 * 4 is the count byte plus the three type bytes.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class TaskTiming implements PackStruct{
	protected long taskId ;
	protected long scheduleMs ;
	protected int priority ;
	public static ArrayList<String> getFieldNames(){
		ArrayList<String> fieldList = new ArrayList<String>(3);
		fieldList.add("taskId");
		fieldList.add("scheduleMs");
		fieldList.add("priority");
		return fieldList;
	}
	/**
	 * All three fields start at the Java default of 0.
	 */
	public TaskTiming(){
	}
	public long getTaskId(){
		return this.taskId;
	}
	public void setTaskId(long taskId){
		this.taskId=taskId;
	}
	public long getScheduleMs(){
		return this.scheduleMs;
	}
	public void setScheduleMs(long scheduleMs){
		this.scheduleMs=scheduleMs;
	}
	public int getPriority(){
		return this.priority;
	}
	public void setPriority(int priority){
		this.priority=priority;
	}
	@Override
	public int size(){
		int bodyLen=0;
		bodyLen += 4;
		bodyLen += PackBuffer.sizeOfLong(this.taskId);
		bodyLen += PackBuffer.sizeOfLong(this.scheduleMs);
		bodyLen += PackBuffer.sizeOfInt(this.priority);
		return bodyLen;
	}
	@Override
	public void packData(PackBuffer bb){
		bb.putByte((byte)3);
		bb.putByte((byte)2);
		bb.putLong(this.taskId);
		bb.putByte((byte)2);
		bb.putLong(this.scheduleMs);
		bb.putByte((byte)2);
		bb.putInt(this.priority);
	}
	@Override
	public void unpackData(PackBuffer bb) throws PackException{
		byte len = bb.getByte();
		// Fewer than three fields is rejected with code 3. Extra fields after priority are skipped
		// by the loop at the end; for example, len 5 skips two.
		if (len<3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.taskId = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.scheduleMs = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.priority = bb.getInt();
	for (int i=3;i<len;i++){
		bb.skipField();
	}
	}
}
