/*
 * Carries an organization id and a list of department ids in the pack format. packData writes a
 * count of 2, the id with its tag, then the list as list tag, element tag, count and each id; size
 * mirrors those bytes, and unpackData reads them in the same order and skips fields past the
 * second.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

/**
 * The user's frequent departments in one organization.
 */
public class OrgDepartment implements PackStruct {

	protected long orgId = 0;
	protected ArrayList<Long> departmentIds;

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public ArrayList<Long> getDepartmentIds() {
		return departmentIds;
	}

	public void setDepartmentIds(ArrayList<Long> departmentIds) {
		this.departmentIds = departmentIds;
	}

	@Override
	public int size() {
		// field count, 2 type tags, the list element tags
		int size = 4;
		size += PackBuffer.sizeOfLong(orgId);
		// A null list adds only the zero byte packData writes instead of a count; three ids add
		// sizeOfInt(3) plus three sizeOfLong values.
		if (departmentIds == null) {
			size++;
		} else {
			size += PackBuffer.sizeOfInt(departmentIds.size());
			for (Long item : departmentIds) {
				size += PackBuffer.sizeOfLong(item);
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 2);
		buffer.putByte((byte) 2);
		buffer.putLong(orgId);
		buffer.putByte((byte) 4);
		buffer.putByte((byte) 2);
		if (departmentIds == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(departmentIds.size());
			for (Long item : departmentIds) {
				buffer.putLong(item);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte count = buffer.getByte();
		if (count < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId = buffer.getLong();
		// Both the list tag and the element tag are checked; the elements themselves are bare
		// longs, with no tag per element.
		PackBuffer.FieldDesc departmentIdsDesc = buffer.getField();
		if (!PackBuffer.matchType(departmentIdsDesc.type, (byte) 4) || !PackBuffer.matchType(departmentIdsDesc.element.type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int departmentIdsSize = buffer.getInt();
		if (departmentIdsSize > 10485760 || departmentIdsSize < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		departmentIds = new ArrayList<Long>(departmentIdsSize);
		for (int i = 0; i < departmentIdsSize; i++) {
			departmentIds.add(buffer.getLong());
		}
		// A count of 3 skips one trailing field.
		for (int i = 2; i < count; i++) {
			buffer.skipField();
		}
	}
}
