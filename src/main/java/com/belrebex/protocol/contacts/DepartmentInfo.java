/*
 * Carries one department record in the pack format, with a getter and setter for each of its eight
 * fields. packData writes a count of 8 and then each field as a type tag and value in a fixed
 * order; size predicts the bytes that takes; unpackData reads them back in the same order,
 * checking every tag, and skips fields beyond the eighth.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

/**
 * A department of an organization, with its place in the tree, user count and version.
 */
public class DepartmentInfo implements PackStruct {

	/**
	 * Defaults of zero and empty strings let an instance be packed before every field is set.
	 */
	protected long departmentId = 0;
	protected String name = "";
	protected String description = "";
	protected long parentId = 0;
	protected String parentIds = "";
	protected int sequence = 0;
	protected long userCounts = 0;
	protected long version = 0;

	public long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getParentIds() {
		return parentIds;
	}

	public void setParentIds(String parentIds) {
		this.parentIds = parentIds;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public long getUserCounts() {
		return userCounts;
	}

	public void setUserCounts(long userCounts) {
		this.userCounts = userCounts;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	/**
	 * Has to match packData exactly: 9 bytes of count and tags, plus each value's size; sequence
	 * is sized as an int and the other numbers as longs, following the put calls.
	 */
	@Override
	public int size() {
		// field count, 8 type tags
		int size = 9;
		size += PackBuffer.sizeOfLong(departmentId);
		size += PackBuffer.sizeOfString(name);
		size += PackBuffer.sizeOfString(description);
		size += PackBuffer.sizeOfLong(parentId);
		size += PackBuffer.sizeOfString(parentIds);
		size += PackBuffer.sizeOfInt(sequence);
		size += PackBuffer.sizeOfLong(userCounts);
		size += PackBuffer.sizeOfLong(version);
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// The layout below is the one unpackData checks field by field; changing an order or a tag
		// on one side breaks the other.
		buffer.putByte((byte) 8);
		buffer.putByte((byte) 2);
		buffer.putLong(departmentId);
		buffer.putByte((byte) 3);
		buffer.putString(name);
		buffer.putByte((byte) 3);
		buffer.putString(description);
		buffer.putByte((byte) 2);
		buffer.putLong(parentId);
		buffer.putByte((byte) 3);
		buffer.putString(parentIds);
		buffer.putByte((byte) 2);
		buffer.putInt(sequence);
		buffer.putByte((byte) 2);
		buffer.putLong(userCounts);
		buffer.putByte((byte) 2);
		buffer.putLong(version);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// A count under 8 is rejected with length code 3 before any field is read; as a signed
		// byte, a count over 127 also lands here.
		byte count = buffer.getByte();
		if (count < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each field's tag is checked before its value is read, so a mismatch throws code 5 with
		// the fields before it already replaced and the rest unchanged.
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		departmentId = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		description = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		parentId = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		parentIds = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sequence = buffer.getInt();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userCounts = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		version = buffer.getLong();
		// Consumes fields past the eighth without storing them, so a count of 10 skips two and
		// leaves the buffer after this record.
		for (int i = 8; i < count; i++) {
			buffer.skipField();
		}
	}
}
