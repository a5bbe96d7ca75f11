/*
 * Carries one event entry between client and server in the pack format, with a getter and setter
 * for each field. packData writes a field count and then every field as a type tag and its value
 * in a fixed order, size computes how many bytes that takes, and unpackData reads the same order
 * back, checking each tag. The reply list nests UserInfo structs, each packing and unpacking
 * itself inside the same buffer.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * One event (note) in a list: ids, publisher, content, counts, the reader's own status and the
 * latest replies. Fifteen fields, all required; trailing fields from newer senders are skipped.
 */
public class EventBrief implements PackStruct {

	/**
	 * Fields start at zero, empty or false, so a new instance can be packed without setting
	 * anything first.
	 */
	protected long taskId = 0;
	protected long refId = 0;
	protected long uid = 0;
	protected String content = "";
	protected String releaseTime = "";
	protected String publisherName = "";
	protected int unreadCount = 0;
	protected String myStatus = "";
	protected int attenderCounts = 0;
	protected int replyCount = 0;
	protected String scheduleTime = "";
	protected boolean hasNewReply = false;
	protected boolean hasRecord = false;
	protected int alertType = 0;
	/**
	 * Starts null; size and packData then write one zero byte where a count would go, while
	 * unpackData always replaces it with a new list.
	 */
	protected ArrayList<UserInfo> latestReplyList;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getRefId() {
		return refId;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getMyStatus() {
		return myStatus;
	}

	public void setMyStatus(String myStatus) {
		this.myStatus = myStatus;
	}

	public int getAttenderCounts() {
		return attenderCounts;
	}

	public void setAttenderCounts(int attenderCounts) {
		this.attenderCounts = attenderCounts;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public boolean getHasNewReply() {
		return hasNewReply;
	}

	public void setHasNewReply(boolean hasNewReply) {
		this.hasNewReply = hasNewReply;
	}

	public boolean getHasRecord() {
		return hasRecord;
	}

	public void setHasRecord(boolean hasRecord) {
		this.hasRecord = hasRecord;
	}

	public int getAlertType() {
		return alertType;
	}

	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	public ArrayList<UserInfo> getLatestReplyList() {
		return latestReplyList;
	}

	public void setLatestReplyList(ArrayList<UserInfo> latestReplyList) {
		this.latestReplyList = latestReplyList;
	}

	/**
	 * The total has to equal the bytes packData writes, so a field added or retyped there must be
	 * mirrored here; the two booleans are in the constant rather than sized per value.
	 */
	@Override
	public int size() {
		// count byte, 15 type tags, the list's element tag and the two boolean values
		int size = 19;
		size += PackBuffer.sizeOfLong(taskId);
		size += PackBuffer.sizeOfLong(refId);
		size += PackBuffer.sizeOfLong(uid);
		size += PackBuffer.sizeOfString(content);
		size += PackBuffer.sizeOfString(releaseTime);
		size += PackBuffer.sizeOfString(publisherName);
		size += PackBuffer.sizeOfInt(unreadCount);
		size += PackBuffer.sizeOfString(myStatus);
		size += PackBuffer.sizeOfInt(attenderCounts);
		size += PackBuffer.sizeOfInt(replyCount);
		size += PackBuffer.sizeOfString(scheduleTime);
		size += PackBuffer.sizeOfInt(alertType);
		// A null list costs the single zero byte packData writes; otherwise it costs the count
		// plus each reply's own size, so three replies add sizeOfInt(3) and three UserInfo sizes.
		if (latestReplyList == null) {
			size++;
		} else {
			size += PackBuffer.sizeOfInt(latestReplyList.size());
			for (UserInfo reply : latestReplyList) {
				size += reply.size();
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// The order and tags below are the layout unpackData expects; the leading 15 is the field
		// count a reader compares against its own minimum.
		buffer.putByte((byte) 15);
		buffer.putByte((byte) 2);
		buffer.putLong(taskId);
		buffer.putByte((byte) 2);
		buffer.putLong(refId);
		buffer.putByte((byte) 2);
		buffer.putLong(uid);
		buffer.putByte((byte) 3);
		buffer.putString(content);
		buffer.putByte((byte) 3);
		buffer.putString(releaseTime);
		buffer.putByte((byte) 3);
		buffer.putString(publisherName);
		buffer.putByte((byte) 2);
		buffer.putInt(unreadCount);
		buffer.putByte((byte) 3);
		buffer.putString(myStatus);
		buffer.putByte((byte) 2);
		buffer.putInt(attenderCounts);
		buffer.putByte((byte) 2);
		buffer.putInt(replyCount);
		buffer.putByte((byte) 3);
		buffer.putString(scheduleTime);
		buffer.putByte((byte) 1);
		buffer.putBoolean(hasNewReply);
		buffer.putByte((byte) 1);
		buffer.putBoolean(hasRecord);
		buffer.putByte((byte) 2);
		buffer.putInt(alertType);
		// The list field is its own tag, then the element tag its entries share, then the count
		// and the packed entries.
		buffer.putByte((byte) 4);
		buffer.putByte((byte) 6);
		if (latestReplyList == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(latestReplyList.size());
			for (UserInfo reply : latestReplyList) {
				reply.packData(buffer);
			}
		}
	}

	/**
	 * Values are assigned as they are read, so when a later check throws a PackException the
	 * fields read before it keep their new values and the rest keep their old ones.
	 */
	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte count = buffer.getByte();
		// The count is a signed byte, so a count above 127 on the wire reads as negative and is
		// rejected here along with counts below 15.
		if (count < 15) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		taskId = readLongField(buffer);
		refId = readLongField(buffer);
		uid = readLongField(buffer);
		content = readStringField(buffer);
		releaseTime = readStringField(buffer);
		publisherName = readStringField(buffer);
		unreadCount = (int) readLongField(buffer);
		myStatus = readStringField(buffer);
		attenderCounts = (int) readLongField(buffer);
		replyCount = (int) readLongField(buffer);
		scheduleTime = readStringField(buffer);
		hasNewReply = readBooleanField(buffer);
		hasRecord = readBooleanField(buffer);
		alertType = (int) readLongField(buffer);
		// The list's descriptor carries both the list tag and the tag of its elements; both must
		// match what packData writes.
		PackBuffer.FieldDesc list = buffer.getField();
		if (!PackBuffer.matchType(list.type, (byte) 4) || !PackBuffer.matchType(list.element.type, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size = buffer.getInt();
		// The length is checked before it is used as the list's initial capacity, so a negative or
		// huge count fails with a PackException rather than reaching the ArrayList constructor.
		if (size > 10485760 || size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		latestReplyList = new ArrayList<UserInfo>(size);
		for (int i = 0; i < size; i++) {
			UserInfo reply = new UserInfo();
			reply.unpackData(buffer);
			latestReplyList.add(reply);
		}
		// Extra fields past the fifteenth are consumed without being stored: a count of 17 skips
		// two, leaving the buffer positioned after this struct for whatever follows.
		for (int i = 15; i < count; i++) {
			buffer.skipField();
		}
	}

	/**
	 * Each helper reads the next field descriptor and throws type-mismatch code 5 before touching
	 * the value, so a wrong tag never consumes the value bytes.
	 */
	private static long readLongField(PackBuffer buffer) throws PackException {
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		return buffer.getLong();
	}

	private static String readStringField(PackBuffer buffer) throws PackException {
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		return buffer.getString();
	}

	private static boolean readBooleanField(PackBuffer buffer) throws PackException {
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		return buffer.getBoolean();
	}
}
