/*
 * Packs and unpacks a four-field record of id, uid, hostUid and taskId as a field count of 4
 * followed by tag-prefixed values, all always sent. size counts the same bytes packData writes.
 * unpackData reads in the same order, checking every type tag and skipping any extra fields.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class TaskMemberInfo implements com.belrebex.aace.itfpacker.Packable {
	protected long id;
	protected String uid;
	protected String hostUid;
	protected long taskId;

	/**
	 * The strings are not initialised and remain null until set or unpacked.
	 */
	public TaskMemberInfo() {
		this.id = 0L;
		this.taskId = 0L;
	}

	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(4);
		fieldNames.add("id");
		fieldNames.add("uid");
		fieldNames.add("host_uid");
		fieldNames.add("task_id");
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

	@Override
	public int size() {
		// 5 is the count byte plus four type tags; the value sizes are added per field.
		return 5 + PackBuffer.sizeOfLong(this.id) + PackBuffer.sizeOfString(this.uid)
				+ PackBuffer.sizeOfString(this.hostUid) + PackBuffer.sizeOfLong(this.taskId);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 4);

		buffer.putByte((byte) 2);
		buffer.putLong(this.id);

		buffer.putByte((byte) 3);
		buffer.putString(this.uid);

		buffer.putByte((byte) 3);
		buffer.putString(this.hostUid);

		buffer.putByte((byte) 2);
		buffer.putLong(this.taskId);
	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		// index starts at the four known fields, so the closing loop skips only fields past them.
		byte index = 4;

		byte fieldCount = buffer.readByte();
		// Fewer than four declared fields fails with a length error before any value is read.
		if (fieldCount < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A tag mismatch throws, with fields read before it already overwritten.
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

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
