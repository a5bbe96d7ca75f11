/*
 * Carries a department id, a version and a nested list of UserInfo records in the pack format.
 * packData writes a count of 3, then a tag and value for each field, with the list as its tag, an
 * element tag, a count and each record; size mirrors that, and unpackData reads the same layout
 * and skips any fields past the third.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * A department whose users changed, pushed by the contacts service with its new version.
 */
public class DeptUpdate implements PackStruct {

	protected long deptId = 0;
	protected long version = 0;
	protected ArrayList<UserInfo> users;

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public ArrayList<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int size() {
		// field count, 3 type tags, the list element tags
		int size = 5;
		size += PackBuffer.sizeOfLong(deptId);
		size += PackBuffer.sizeOfLong(version);
		// A null list is sized as the one zero byte packData writes in place of a count; two
		// users, for example, add sizeOfInt(2) plus both records' sizes.
		if (users == null) {
			size++;
		} else {
			size += PackBuffer.sizeOfInt(users.size());
			for (UserInfo item : users) {
				size += item.size();
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 3);
		buffer.putByte((byte) 2);
		buffer.putLong(deptId);
		buffer.putByte((byte) 2);
		buffer.putLong(version);
		buffer.putByte((byte) 4);
		buffer.putByte((byte) 6);
		if (users == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(users.size());
			for (UserInfo item : users) {
				item.packData(buffer);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte count = buffer.getByte();
		if (count < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deptId = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		version = buffer.getLong();
		PackBuffer.FieldDesc usersDesc = buffer.getField();
		if (!PackBuffer.matchType(usersDesc.type, (byte) 4) || !PackBuffer.matchType(usersDesc.element.type, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// The length is bounded to 0 through 10485760 before being used as the list's capacity;
		// unpackData always builds a new list, empty for a zero count.
		int usersSize = buffer.getInt();
		if (usersSize > 10485760 || usersSize < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		users = new ArrayList<UserInfo>(usersSize);
		for (int i = 0; i < usersSize; i++) {
			UserInfo item = new UserInfo();
			item.unpackData(buffer);
			users.add(item);
		}
		// A count of 5 skips two trailing fields after the list.
		for (int i = 3; i < count; i++) {
			buffer.skipField();
		}
	}
}
