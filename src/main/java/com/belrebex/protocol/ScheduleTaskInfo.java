/*
 * Packs and unpacks a six-field task record (id, uid, hostUid, taskId, the own-schedule flag and
 * gmtCreate) as a field count followed by tag-prefixed values, with no optional fields. packData
 * always writes all six and size computes the matching length. unpackData reads them back in the
 * same order, checking each type tag.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class ScheduleTaskInfo implements com.belrebex.aace.itfpacker.Packable {
	// id
	protected long id;
	// 人员uid
	protected String uid;
	protected String hostUid;
	// 任务id
	protected long taskId;
	// 个人日程
	protected boolean isMyOwnSchedule;
	// 创建时间
	protected String gmtCreate;

	/**
	 * Only the two longs are set; uid, hostUid and gmtCreate are not initialised here and stay
	 * null until set or unpacked.
	 */
	public ScheduleTaskInfo() {
		this.id = 0L;
		this.taskId = 0L;
	}

	/**
	 * Names are in wire order, matching the sequence used by packData and unpackData.
	 */
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(6);
		fieldNames.add("id");
		fieldNames.add("uid");
		fieldNames.add("host_uid");
		fieldNames.add("task_id");
		fieldNames.add("is_my_own_schedule");
		fieldNames.add("gmt_create");
		return fieldNames;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHostUid() {
		return this.hostUid;
	}

	public void setHostUid(String hostUid) {
		this.hostUid = hostUid;
	}

	public long getTaskId() {
		return this.taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public boolean isMyOwnSchedule() {
		return this.isMyOwnSchedule;
	}

	public void setMyOwnSchedule(boolean isMyOwnSchedule) {
		this.isMyOwnSchedule = isMyOwnSchedule;
	}

	public String getGmtCreate() {
		return this.gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	@Override
	public int size() {
		// 8 is the count byte, six type tags and one byte for the boolean; the remaining terms add
		// each long and string value.
		return 8 + PackBuffer.sizeOfLong(this.id) + PackBuffer.sizeOfString(this.uid)
				+ PackBuffer.sizeOfString(this.hostUid) + PackBuffer.sizeOfLong(this.taskId)
				+ PackBuffer.sizeOfString(this.gmtCreate);
	}

	@Override
	public void packData(PackBuffer buffer) {
		// The count is fixed at 6 because every field is always sent.
		buffer.putByte((byte) 6);

		buffer.putByte((byte) 2);
		buffer.putLong(this.id);

		buffer.putByte((byte) 3);
		buffer.putString(this.uid);

		buffer.putByte((byte) 3);
		buffer.putString(this.hostUid);

		buffer.putByte((byte) 2);
		buffer.putLong(this.taskId);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.isMyOwnSchedule);

		buffer.putByte((byte) 3);
		buffer.putString(this.gmtCreate);
	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		// Records declaring more than six fields are accepted; the loop at the end skips the
		// extras after the known six are read.
		byte index = 6;

		byte fieldCount = buffer.readByte();
		// A count below six means a required field is missing, so unpacking fails before reading
		// any value.
		if (fieldCount < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Every tag is matched against the expected type; the first mismatch throws and leaves
		// earlier fields already overwritten.
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.id = buffer.readLong();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.uid = buffer.readString();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.hostUid = buffer.readString();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.taskId = buffer.readLong();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.isMyOwnSchedule = buffer.readBoolean();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.gmtCreate = buffer.readString();

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
