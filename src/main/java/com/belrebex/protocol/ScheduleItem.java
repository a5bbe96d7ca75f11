/*
 * Holds one schedule entry and converts it to and from the PackBuffer wire format through the
 * PackStruct methods. The first eight fields are always written. The last three ints, priority,
 * alertTime and alertType, are optional, so the written field count runs from 8 to 11. size() and
 * packData derive that count the same way and must stay in step, because size() reports the bytes
 * packData will write. unpackData reads the optional fields only when the count covers them and
 * skips anything beyond the eleventh.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ScheduleItem implements PackStruct{
	protected long id ;
	protected long uid ;
	protected int type ;
	protected String hostName ;
	protected String content ;
	protected String scheduleTime ;
	protected String gmtCreate ;
	/**
	 * Packed as a list of nested structs; a null list is written as a single zero byte in place of
	 * the count.
	 */
	protected ArrayList<AnnouncementLinkInfo> attachments ;
	protected int priority ;
	protected int alertTime ;
	protected int alertType ;
	public static ArrayList<String> getFieldNames(){
		ArrayList<String> fieldList = new ArrayList<String>(11);
		fieldList.add("id");
		fieldList.add("uid");
		fieldList.add("type");
		fieldList.add("host_name");
		fieldList.add("content");
		fieldList.add("schedule_time");
		fieldList.add("gmt_create");
		fieldList.add("Attachments");
		fieldList.add("priority");
		fieldList.add("alert_time");
		fieldList.add("alert_type");
		return fieldList;
	}
	public ScheduleItem(){
		this.id = 0;
		this.uid = 0;
		this.type = 0;
		this.hostName = "";
		this.content = "";
		this.scheduleTime = "";
		this.gmtCreate = "";
		this.priority = 0;
		this.alertTime = 0;
		this.alertType = 0;
	}
	public long getId(){
		return this.id;
	}
	public void setId(long id){
		this.id=id;
	}
	public long getUid(){
		return this.uid;
	}
	public void setUid(long uid){
		this.uid=uid;
	}
	public int getType(){
		return this.type;
	}
	public void setType(int type){
		this.type=type;
	}
	public String getHostName(){
		return this.hostName;
	}
	public void setHostName(String hostName){
		this.hostName=hostName;
	}
	public String getContent(){
		return this.content;
	}
	public void setContent(String content){
		this.content=content;
	}
	public String getScheduleTime(){
		return this.scheduleTime;
	}
	public void setScheduleTime(String scheduleTime){
		this.scheduleTime=scheduleTime;
	}
	public String getGmtCreate(){
		return this.gmtCreate;
	}
	public void setGmtCreate(String gmtCreate){
		this.gmtCreate=gmtCreate;
	}
	public ArrayList<AnnouncementLinkInfo> getAttachments(){
		return this.attachments;
	}
	public void setAttachments(ArrayList<AnnouncementLinkInfo> attachments){
		this.attachments=attachments;
	}
	public int getPriority(){
		return this.priority;
	}
	public void setPriority(int priority){
		this.priority=priority;
	}
	public int getAlertTime(){
		return this.alertTime;
	}
	public void setAlertTime(int alertTime){
		this.alertTime=alertTime;
	}
	public int getAlertType(){
		return this.alertType;
	}
	public void setAlertType(int alertType){
		this.alertType=alertType;
	}
	@Override
	public int size(){
		// trailing optional fields that are zero are left out
		byte fieldCount = 11;
		// With priority 5, alertTime 0 and alertType 0, the count is 9: priority is written and
		// the other two are not. A nonzero alertType keeps the count at 11 even when the other two
		// are zero.
		if (alertType==0){
			fieldCount = 10;
			if (alertTime==0){
				fieldCount--;
				if (priority==0){
					fieldCount--;
				}
			}
		}
		int bodyLen=0;
		// There are 10 fixed bytes: the count byte, seven type bytes for the leading scalars and
		// two tag bytes before the list. Each optional field adds its own type byte below.
		bodyLen += 10;
		bodyLen += PackBuffer.sizeOfLong(this.id);
		bodyLen += PackBuffer.sizeOfLong(this.uid);
		bodyLen += PackBuffer.sizeOfInt(this.type);
		bodyLen += PackBuffer.sizeOfString(this.hostName);
		bodyLen += PackBuffer.sizeOfString(this.content);
		bodyLen += PackBuffer.sizeOfString(this.scheduleTime);
		bodyLen += PackBuffer.sizeOfString(this.gmtCreate);
		if (this.attachments==null){
			bodyLen++;
		}else{
			bodyLen += PackBuffer.sizeOfInt(this.attachments.size());
			for (int i=0;i<this.attachments.size();i++){
				bodyLen += this.attachments.get(i).size();
			}
		}
			// The nesting counts a later optional field only when every earlier one is counted
			// too, matching the nesting in packData.
			if (fieldCount !=8){
				bodyLen++;
				bodyLen += PackBuffer.sizeOfInt(this.priority);
			if (fieldCount !=9){
				bodyLen++;
				bodyLen += PackBuffer.sizeOfInt(this.alertTime);
			if (fieldCount !=10){
				bodyLen++;
				bodyLen += PackBuffer.sizeOfInt(this.alertType);
			}
			}
			}
		return bodyLen;
	}
	@Override
	public void packData(PackBuffer bb){
		byte fieldCount = 11;
		if (alertType==0){
			fieldCount = 10;
			if (alertTime==0){
				fieldCount--;
				if (priority==0){
					fieldCount--;
				}
			}
		}
		// Written from the same derivation as size(), so the count and the bytes that follow
		// agree.
		bb.putByte(fieldCount);
		bb.putByte((byte)2);
		bb.putLong(this.id);
		bb.putByte((byte)2);
		bb.putLong(this.uid);
		bb.putByte((byte)2);
		bb.putInt(this.type);
		bb.putByte((byte)3);
		bb.putString(this.hostName);
		bb.putByte((byte)3);
		bb.putString(this.content);
		bb.putByte((byte)3);
		bb.putString(this.scheduleTime);
		bb.putByte((byte)3);
		bb.putString(this.gmtCreate);
		// Two tag bytes precede the list, followed by the element count and then each element
		// packed in index order.
		bb.putByte((byte)4);
		bb.putByte((byte)6);
		if (this.attachments==null){
			bb.putByte((byte)0);
		}else{
			bb.putInt(this.attachments.size());
			for (int i=0;i<this.attachments.size();i++){
				this.attachments.get(i).packData(bb);
			}
		}
	if (fieldCount !=8){
		bb.putByte((byte)2);
		bb.putInt(this.priority);
	if (fieldCount !=9){
		bb.putByte((byte)2);
		bb.putInt(this.alertTime);
	if (fieldCount !=10){
		bb.putByte((byte)2);
		bb.putInt(this.alertType);
	}
	}
	}
	}
	@Override
	public void unpackData(PackBuffer bb) throws PackException{
		byte len = bb.getByte();
		// Fewer than 8 fields cannot carry the required ones, so such a record is rejected with
		// code 3.
		if (len<8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.id = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.uid = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.type = bb.getInt();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.hostName = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.content = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.scheduleTime = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.gmtCreate = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)4)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	int len_Attachments = bb.getInt();
	if (len_Attachments > 10485760 || len_Attachments < 0) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
	}
	// With a zero count the list is not created, so attachments keeps its earlier value, which is
	// null on a freshly constructed object.
	if (len_Attachments > 0){
		this.attachments = new ArrayList<AnnouncementLinkInfo>(len_Attachments);
	}
	for (int i=0;i<len_Attachments;i++){
		AnnouncementLinkInfo v_attachments = null;
		if (null == v_attachments){
			v_attachments = new AnnouncementLinkInfo();
		}
		v_attachments.unpackData(bb);
		this.attachments.add(v_attachments);
	}
	// Optional fields absent from the data keep their current values, 0 on a new object. This
	// matches packData leaving them out when they are zero.
	if (len >= 9){
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.priority = bb.getInt();
	if (len >= 10){
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.alertTime = bb.getInt();
	if (len >= 11){
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.alertType = bb.getInt();
	}
	}
	}
	// Skips fields beyond the eleventh; for len 8 to 11 this loop does nothing.
	for (int i=11;i<len;i++){
		bb.skipField();
	}
	}
}
