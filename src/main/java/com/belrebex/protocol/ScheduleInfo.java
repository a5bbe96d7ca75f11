/*
 * Carries one schedule record, including two nested lists, and converts it to and from a
 * PackBuffer. packData writes a field-count byte, then a tag before each value, in a fixed order.
 * size predicts the byte count of that output. unpackData reads the values back in the same order.
 * Only the last field, myStatus, is optional on the wire; the other eleven are always written. Any
 * change to field order must be made in all three methods together.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class ScheduleInfo implements PackStruct {

	protected long id = 0; // 0		日程ID
	protected long uid = 0; // 1		创建用户id
	protected String hostName = ""; // 2		创建用户姓名
	protected String content = ""; // 3		会议内容
	protected String gmtCreate = ""; // 4		创建日期
	protected String scheduleTime = ""; // 5		会议时间
	/**
	 * May be null. A null list is written as a single 0 byte in place of an element count.
	 */
	protected ArrayList<AttenderReply> attachments; // 6		参与人回复信息
	protected int alertType = 0; // 7		提醒类型
	protected int attenderCounts = 0; // 8		参与人数
	protected int unreadCounts = 0; // 9		未读数
	/**
	 * Follows the same null rule as attachments, but sits later on the wire, after the three int
	 * fields.
	 */
	protected ArrayList<AnnouncementLinkInfo> replyList; // 10	回复信息
	/**
	 * When empty it is left off the wire, and the count byte becomes 11.
	 */
	protected String myStatus = ""; // 11	该会议当日状态，非必填

	public ScheduleInfo() {

	}

	/**
	 * Wire names in field order. The position of each name matches the numbers in the field
	 * comments.
	 */
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> _dfn = new ArrayList<String>(12);
		_dfn.add("id");
		_dfn.add("uid");
		_dfn.add("host_name");
		_dfn.add("content");
		_dfn.add("gmt_create");
		_dfn.add("schedule_time");
		_dfn.add("Attachments");
		_dfn.add("alert_type");
		_dfn.add("attender_counts");
		_dfn.add("unread_counts");
		_dfn.add("replyList");
		_dfn.add("my_status");
		return _dfn;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getMyStatus() {
		return myStatus;
	}

	public void setMyStatus(String myStatus) {
		this.myStatus = myStatus;
	}

	public ArrayList<AnnouncementLinkInfo> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<AnnouncementLinkInfo> replyList) {
		this.replyList = replyList;
	}

	public int getAlertType() {
		return alertType;
	}

	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	public int getAttenderCounts() {
		return attenderCounts;
	}

	public void setAttenderCounts(int attenderCounts) {
		this.attenderCounts = attenderCounts;
	}

	public int getUnreadCounts() {
		return unreadCounts;
	}

	public void setUnreadCounts(int unreadCounts) {
		this.unreadCounts = unreadCounts;
	}

	public ArrayList<AttenderReply> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<AttenderReply> attachments) {
		this.attachments = attachments;
	}

	@Override
	public int size() {
		int _size = 0;
		// 12 when myStatus is written and 11 when it is empty. Only the myStatus branch at the end
		// reads this value.
		byte _bFlag = 12;
		if ("".equals(myStatus)) {
			_bFlag--;
		}
		// field count plus the type tags of the six leading fields
		_size += 7;
		_size += PackBuffer.getLongSize(id);
		_size += PackBuffer.getLongSize(uid);
		_size += PackBuffer.getStringSize(hostName);
		_size += PackBuffer.getStringSize(content);
		_size += PackBuffer.getStringSize(gmtCreate);
		_size += PackBuffer.getStringSize(scheduleTime);
		// Each list starts with two header bytes: tag 4 followed by tag 6, as packData writes
		// them. This method counts replyList before attachments, while packData writes attachments
		// first. The total is unchanged because the parts are only added together.
		_size += 2;
		if (replyList != null) {
			_size += PackBuffer.getIntSize(replyList.size());	
			for (int i = 0; i < replyList.size(); i++) {
				_size += replyList.get(i).size();
			}
		} else {;
			// Matches the single 0 byte that packData writes for a null list.
			_size += 1;
		}
		_size += 1;
		_size += PackBuffer.getIntSize((alertType));
		_size += 1;
		_size += PackBuffer.getIntSize((attenderCounts));
		_size += 1;
		_size += PackBuffer.getIntSize((unreadCounts));
		_size += 2; 
		if (attachments != null) {
			_size += PackBuffer.getIntSize(attachments.size());
			// Adds each element's own size, so every nested struct must report a size that agrees
			// with its packData.
			for (int i = 0; i < attachments.size(); _size += attachments.get(i).size(), i++)
				;
		} else {;
			_size += 1;
		}
		// For example, an empty myStatus gives a count of 11, so neither its tag byte nor its
		// string is counted.
		if (_bFlag != 11) {
			_size += 1;
			_size += PackBuffer.getStringSize(myStatus);
		}
		return _size;
	}

	@Override
	public void packData(PackBuffer _os_) {
		byte _bFlag = 12;
		if ("".equals(myStatus)) {
			_bFlag--;
		}
		// The reader uses this count to decide whether myStatus follows and how many unknown
		// fields to skip.
		_os_.packByte(_bFlag);
		_os_.packByte((byte) 2); 
		_os_.packLong(id);
		_os_.packByte((byte) 2); 
		_os_.packLong(uid);
		_os_.packByte((byte) 3); 
		_os_.packString(hostName);
		_os_.packByte((byte) 3); 
		_os_.packString(content);
		_os_.packByte((byte) 3); 
		_os_.packString(gmtCreate);
		_os_.packByte((byte) 3); 
		_os_.packString(scheduleTime);
		_os_.packByte((byte) 4); 
		_os_.packByte((byte) 6); 
		if (attachments != null) {
			_os_.packInt(attachments.size());
			// Each element writes its own count byte and fields directly after the list's element
			// count.
			for (int i = 0; i < attachments.size(); attachments.get(i).packData(_os_), i++)
				;
		} else {

			_os_.packByte((byte) 0);

		}
		_os_.packByte((byte) 2); 
		_os_.packInt((alertType));
		_os_.packByte((byte) 2); 
		_os_.packInt((attenderCounts));
		_os_.packByte((byte) 2); 
		_os_.packInt((unreadCounts));
		_os_.packByte((byte) 4); 
		_os_.packByte((byte) 6); 
		if (replyList != null) {
			_os_.packInt(replyList.size());
			// Uses the same layout as attachments: an element count followed by each element's
			// packed data.
			for (int i = 0; i < replyList.size(); replyList.get(i).packData(_os_), i++)
				;
		} else {

			_os_.packByte((byte) 0);

		}

		if (_bFlag != 11) {
			_os_.packByte((byte) 3);
			_os_.packString(myStatus);
		}
	}

	@Override
	public void unpackData(PackBuffer _is_) throws PackException {
		// This value is never changed, so a fresh element object is created on every pass of both
		// list loops.
		byte _ff_ = 0;
		int _l_ = _is_.unpackByte();
		// A count below 11 means a required field is absent and fails with code 3. A count of
		// exactly 11 is accepted and leaves myStatus unread.
		if (_l_ < 11) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		id = _is_.unpackLong();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		uid = _is_.unpackLong();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		hostName = _is_.unpackString();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		content = _is_.unpackString();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		gmtCreate = _is_.unpackString();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		scheduleTime = _is_.unpackString();

		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		int i1 = _is_.unpackInt();
		// An element count above 10485760 or below zero fails with code 3 before any list is
		// allocated.
		if (i1 > 10485760 || i1 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// When the count is 0, the list is not reassigned. The field keeps its earlier value,
		// which is null on a freshly built object.
		if(i1>0){
			attachments = new ArrayList<AttenderReply>(i1);
		}
		for (int i = 0; i < i1; i++) {
			AttenderReply _elem = null;
			if (0 == _ff_) {
				_elem = new AttenderReply();
			}
			_elem.unpackData(_is_);
			attachments.add(_elem);
		}
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		alertType = _is_.unpackInt();
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		attenderCounts = _is_.unpackInt();
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		unreadCounts = _is_.unpackInt();

		// List
		if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int i2 = _is_.unpackInt();
		if (i2 > 10485760 || i2 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if(i2>0){
			replyList = new ArrayList<AnnouncementLinkInfo>(i2);
		}
		for (int i = 0; i < i2; i++) {

			AnnouncementLinkInfo announcementlinkinfo = null;
			if (0 == _ff_) {
				announcementlinkinfo = new AnnouncementLinkInfo();
			}
			announcementlinkinfo.unpackData(_is_);
			replyList.add(announcementlinkinfo);
		}
		// myStatus is read only when the count is 12 or more; otherwise it keeps its current
		// value.
		if (_l_ >= 12) {
			if (!PackBuffer.matchType(_is_.unpackFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			myStatus = _is_.unpackString();
		}
		// Skips any fields past the twelfth, so the buffer ends up just after this struct.
		for (int i = 12; i < _l_; i++) {
			_is_.skipField();
		}
	}
}
