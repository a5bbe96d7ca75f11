/*
 * Holds one schedule record of sixteen fields, two of them maps keyed by long, and converts it to
 * and from the PackBuffer wire format through the PackStruct methods. A sender calls size() to
 * learn how many bytes packData will write. packData then writes a field count of 16 followed by
 * each field behind a type byte, in the order getFieldNames lists. unpackData reads fields in that
 * same order and checks every type byte. It skips any fields past the sixteenth. packData and
 * unpackData must keep identical field order, and size() must count exactly what packData writes.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ScheduleDetail implements PackStruct{
	protected long id ;
	protected String gmtCreate ;
	protected String gmtReadReply ;
	protected String gmtDelaySend ;
	protected long uid ;
	protected String content ;
	protected String fileList ;
	protected boolean isSchedule ;
	protected boolean toAttSchedule ;
	protected String scheduleTime ;
	protected int alertType ;
	protected boolean isClosed ;
	protected long orgId ;
	protected int orgType ;
	/**
	 * Map values are nested structs that pack themselves; a null map goes on the wire as a single
	 * zero byte in place of the entry count.
	 */
	protected TreeMap<Long,ScheduleReplyInfo> attenders;
	protected TreeMap<Long,MessageInfo> mobileAttenders;
	public static ArrayList<String> getFieldNames(){
		ArrayList<String> fieldList = new ArrayList<String>(16);
		fieldList.add("id");
		fieldList.add("gmt_create");
		fieldList.add("gmt_read_reply");
		fieldList.add("gmt_delay_send");
		fieldList.add("uid");
		fieldList.add("content");
		fieldList.add("file_list");
		fieldList.add("is_schedule");
		fieldList.add("to_att_schedule");
		fieldList.add("schedule_time");
		fieldList.add("alert_type");
		fieldList.add("is_closed");
		fieldList.add("org_id");
		fieldList.add("org_type");
		fieldList.add("attenders");
		fieldList.add("mobile_attenders");
		return fieldList;
	}
	/**
	 * Leaves gmtReadReply, gmtDelaySend and both maps null, and the three booleans false; fileList
	 * starts as the two-character string "[]".
	 */
	public ScheduleDetail(){
		this.id = -1;
		this.gmtCreate = "";
		this.uid = 0;
		this.content = "";
		this.fileList = "[]";
		this.scheduleTime = "";
		this.alertType = 0;
		this.orgId = -1;
		this.orgType = 0;
	}
	public long getId(){
		return this.id;
	}
	public void setId(long id){
		this.id=id;
	}
	public String getGmtCreate(){
		return this.gmtCreate;
	}
	public void setGmtCreate(String gmtCreate){
		this.gmtCreate=gmtCreate;
	}
	public String getGmtReadReply(){
		return this.gmtReadReply;
	}
	public void setGmtReadReply(String gmtReadReply){
		this.gmtReadReply=gmtReadReply;
	}
	public String getGmtDelaySend(){
		return this.gmtDelaySend;
	}
	public void setGmtDelaySend(String gmtDelaySend){
		this.gmtDelaySend=gmtDelaySend;
	}
	public long getUid(){
		return this.uid;
	}
	public void setUid(long uid){
		this.uid=uid;
	}
	public String getContent(){
		return this.content;
	}
	public void setContent(String content){
		this.content=content;
	}
	public String getFileList(){
		return this.fileList;
	}
	public void setFileList(String fileList){
		this.fileList=fileList;
	}
	public boolean isSchedule(){
		return this.isSchedule;
	}
	public void setSchedule(boolean isSchedule){
		this.isSchedule=isSchedule;
	}
	public boolean isToAttSchedule(){
		return this.toAttSchedule;
	}
	public void setToAttSchedule(boolean toAttSchedule){
		this.toAttSchedule=toAttSchedule;
	}
	public String getScheduleTime(){
		return this.scheduleTime;
	}
	public void setScheduleTime(String scheduleTime){
		this.scheduleTime=scheduleTime;
	}
	public int getAlertType(){
		return this.alertType;
	}
	public void setAlertType(int alertType){
		this.alertType=alertType;
	}
	public boolean isClosed(){
		return this.isClosed;
	}
	public void setClosed(boolean isClosed){
		this.isClosed=isClosed;
	}
	public long getOrgId(){
		return this.orgId;
	}
	public void setOrgId(long orgId){
		this.orgId=orgId;
	}
	public int getOrgType(){
		return this.orgType;
	}
	public void setOrgType(int orgType){
		this.orgType=orgType;
	}
	public TreeMap<Long,ScheduleReplyInfo> getAttenders(){
		return this.attenders;
	}
	public void setAttenders(TreeMap<Long,ScheduleReplyInfo> attenders){
		this.attenders=attenders;
	}
	public TreeMap<Long,MessageInfo> getMobileAttenders(){
		return this.mobileAttenders;
	}
	public void setMobileAttenders(TreeMap<Long,MessageInfo> mobileAttenders){
		this.mobileAttenders=mobileAttenders;
	}
	@Override
	public int size(){
		int bodyLen=0;
		// There are 24 fixed bytes. The count byte, the 14 type bytes before scalar fields and the
		// 3 tag bytes before each of the two maps make 21. The other 3 cover the three booleans,
		// which get no sizeOf call below.
		bodyLen += 24;
		bodyLen += PackBuffer.sizeOfLong(this.id);
		bodyLen += PackBuffer.sizeOfString(this.gmtCreate);
		bodyLen += PackBuffer.sizeOfString(this.gmtReadReply);
		bodyLen += PackBuffer.sizeOfString(this.gmtDelaySend);
		bodyLen += PackBuffer.sizeOfLong(this.uid);
		bodyLen += PackBuffer.sizeOfString(this.content);
		bodyLen += PackBuffer.sizeOfString(this.fileList);
		bodyLen += PackBuffer.sizeOfString(this.scheduleTime);
		bodyLen += PackBuffer.sizeOfInt(this.alertType);
		bodyLen += PackBuffer.sizeOfLong(this.orgId);
		bodyLen += PackBuffer.sizeOfInt(this.orgType);
		// Mirrors packData. A null map costs one byte; otherwise the cost is the packed count plus
		// each key and each nested value's own size().
		if (this.attenders==null){
			bodyLen++;
		}else{
			bodyLen += PackBuffer.sizeOfInt(this.attenders.size());
			Iterator<Entry<Long,ScheduleReplyInfo>> mit = this.attenders.entrySet().iterator();
			while (mit.hasNext()){
				Entry<Long,ScheduleReplyInfo> entry = mit.next();
				bodyLen += PackBuffer.sizeOfLong(entry.getKey().longValue());
				bodyLen += entry.getValue().size();
			}
		}
		if (this.mobileAttenders==null){
			bodyLen++;
		}else{
			bodyLen += PackBuffer.sizeOfInt(this.mobileAttenders.size());
			Iterator<Entry<Long,MessageInfo>> mit = this.mobileAttenders.entrySet().iterator();
			while (mit.hasNext()){
				Entry<Long,MessageInfo> entry = mit.next();
				bodyLen += PackBuffer.sizeOfLong(entry.getKey().longValue());
				bodyLen += entry.getValue().size();
			}
		}
		return bodyLen;
	}
	@Override
	public void packData(PackBuffer bb){
		// This is the field count; unpackData rejects anything below 16.
		bb.putByte((byte)16);
		bb.putByte((byte)2);
		bb.putLong(this.id);
		bb.putByte((byte)3);
		bb.putString(this.gmtCreate);
		bb.putByte((byte)3);
		bb.putString(this.gmtReadReply);
		bb.putByte((byte)3);
		bb.putString(this.gmtDelaySend);
		bb.putByte((byte)2);
		bb.putLong(this.uid);
		bb.putByte((byte)3);
		bb.putString(this.content);
		bb.putByte((byte)3);
		bb.putString(this.fileList);
		bb.putByte((byte)1);
		bb.putBool(this.isSchedule);
		bb.putByte((byte)1);
		bb.putBool(this.toAttSchedule);
		bb.putByte((byte)3);
		bb.putString(this.scheduleTime);
		bb.putByte((byte)2);
		bb.putInt(this.alertType);
		bb.putByte((byte)1);
		bb.putBool(this.isClosed);
		bb.putByte((byte)2);
		bb.putLong(this.orgId);
		bb.putByte((byte)2);
		bb.putInt(this.orgType);
		// Three tag bytes precede each map; size() counts them inside its fixed 24.
		bb.putByte((byte)5);
		bb.putByte((byte)2);
		bb.putByte((byte)6);
		if (this.attenders==null){
			// A null map writes only this zero byte, which is why size() adds exactly 1 for that
			// case.
			bb.putByte((byte)0);
		}else{
			bb.putInt(this.attenders.size());
			// TreeMap iteration writes entries in ascending key order, each key as a bare long
			// with no per-entry type byte, followed by the value's packed form.
			Iterator<Entry<Long,ScheduleReplyInfo>> mit = this.attenders.entrySet().iterator();
			while (mit.hasNext()){
				Entry<Long,ScheduleReplyInfo> entry = mit.next();
				bb.putLong(entry.getKey().longValue());
				entry.getValue().packData(bb);
			}
		}
		bb.putByte((byte)5);
		bb.putByte((byte)2);
		bb.putByte((byte)6);
		if (this.mobileAttenders==null){
			bb.putByte((byte)0);
		}else{
			bb.putInt(this.mobileAttenders.size());
			Iterator<Entry<Long,MessageInfo>> mit = this.mobileAttenders.entrySet().iterator();
			while (mit.hasNext()){
				Entry<Long,MessageInfo> entry = mit.next();
				bb.putLong(entry.getKey().longValue());
				entry.getValue().packData(bb);
			}
		}
	}
	@Override
	public void unpackData(PackBuffer bb) throws PackException{
		// len is the sender's field count; a record with fewer than 16 fields cannot fill every
		// field here, so it is rejected with code 3.
		byte len = bb.getByte();
		if (len<16) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	// Every field is checked against its expected type byte first. If a sender's field order
	// differs, decoding stops with code 5 instead of misreading bytes.
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.id = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.gmtCreate = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.gmtReadReply = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.gmtDelaySend = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.uid = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.content = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.fileList = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)1)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.isSchedule = bb.getBool();
	if (!PackBuffer.matchType(bb.getField().type, (byte)1)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.toAttSchedule = bb.getBool();
	if (!PackBuffer.matchType(bb.getField().type, (byte)3)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.scheduleTime = bb.getString();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.alertType = bb.getInt();
	if (!PackBuffer.matchType(bb.getField().type, (byte)1)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.isClosed = bb.getBool();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.orgId = bb.getLong();
	if (!PackBuffer.matchType(bb.getField().type, (byte)2)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	this.orgType = bb.getInt();
	if (!PackBuffer.matchType(bb.getField().type, (byte)5)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	int len_Attenders = bb.getInt();
	// A negative or oversized count is rejected before any entry is read, so a corrupt count
	// cannot drive a huge loop.
	if (len_Attenders > 10485760 || len_Attenders < 0) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
	}
	// A fresh map replaces any earlier one, so the field is non-null after decoding even for a
	// zero count.
	this.attenders = new TreeMap<Long, ScheduleReplyInfo>();
	for (int i=0;i<len_Attenders;i++){
		Long mapKey = null;
		ScheduleReplyInfo mapValue = null;
		// Read without a type check because packData writes each key with no type byte of its own.
		mapKey = new Long(bb.getLong());
		if (null == mapValue){
			mapValue = new ScheduleReplyInfo();
		}
		// The value decodes itself from the current position, so the key must be read first; a
		// repeated key keeps only the last value put.
		mapValue.unpackData(bb);
		this.attenders.put(mapKey,mapValue);
	}
	if (!PackBuffer.matchType(bb.getField().type, (byte)5)) {
		throw new PackException(5, "PACK_TYPEMATCH_ERROR");
	}
	int len_MobileAttenders = bb.getInt();
	if (len_MobileAttenders > 10485760 || len_MobileAttenders < 0) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
	}
	// Replaced the same way as attenders, so it is never null after a successful decode.
	this.mobileAttenders = new TreeMap<Long, MessageInfo>();
	for (int i=0;i<len_MobileAttenders;i++){
		Long mapKey = null;
		MessageInfo mapValue = null;
		mapKey = new Long(bb.getLong());
		if (null == mapValue){
			mapValue = new MessageInfo();
		}
		mapValue.unpackData(bb);
		this.mobileAttenders.put(mapKey,mapValue);
	}
	// Skips fields beyond the sixteenth so the buffer ends after this whole record; for example,
	// len 18 skips two fields, while len 16 skips none.
	for (int i=16;i<len;i++){
		bb.skipField();
	}
	}
}
