/*
 * Carries one optional task id, sending no fields while it is 0 and otherwise a single tagged
 * long; size, packData and unpackData all apply the same zero rule.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class TaskIdPacket implements com.belrebex.aace.itfpacker.Packable {
	// 任务id
	protected long taskId;

	public TaskIdPacket() {
		this.taskId = 0L;
	}

	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(1);
		fieldNames.add("task_id");
		return fieldNames;
	}

	public long getTaskId() {
		return this.taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	@Override
	public int size() {
		boolean hasTaskId = this.taskId == 0L ? false : true;
		// A zero id packs as just the count byte, size 1; id 42 packs as count, tag and long, size
		// 2 plus sizeOfLong.
		return hasTaskId ? 2 + PackBuffer.sizeOfLong(this.taskId) : 1;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// the optional task id is only sent when set
		byte fieldCount = this.taskId == 0L ? (byte) 0 : (byte) 1;

		buffer.putByte(fieldCount);
		if (fieldCount != 0) {
			buffer.putByte((byte) 2);
			buffer.putLong(this.taskId);
		}

	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		byte index = 1;

		byte fieldCount = buffer.readByte();
		// A count of 0 is accepted and leaves taskId as it was; a count above 1 reads the id and
		// then skips the extras.
		if (fieldCount >= index) {
			if (!PackBuffer.matchType(
					(buffer.readFieldType()).baseType, (byte) 2))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			this.taskId = buffer.readLong();
		}

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
