/*
 * Holds one organization record and converts it to and from the pack byte format. size() gives the
 * bytes the packed form takes. packData writes a field count of 8, then each field as a one-byte
 * type tag followed by its value. unpackData reads that sequence back in the same order, checking
 * every tag before it reads the value. All three methods depend on the same field order and tags,
 * so a new field has to go into each of them, with the count and the size constant raised to
 * match.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

/**
 * An organization of the contacts service: id, name, avatar, type, customer manager, user version and whether it is authenticated.
 */
public class OrgInfo implements PackStruct {

	/**
	 * Strings start empty and numbers at zero, so an object that is never set still packs a full
	 * record.
	 */
	protected long id = 0;
	protected String name = "";
	protected String avatar = "";
	protected int userType = 0;
	protected String customerManager = "";
	protected String customerManagerPhone = "";
	protected long userVersion = 0;
	protected boolean isAuth = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getCustomerManager() {
		return customerManager;
	}

	public void setCustomerManager(String customerManager) {
		this.customerManager = customerManager;
	}

	public String getCustomerManagerPhone() {
		return customerManagerPhone;
	}

	public void setCustomerManagerPhone(String customerManagerPhone) {
		this.customerManagerPhone = customerManagerPhone;
	}

	public long getUserVersion() {
		return userVersion;
	}

	public void setUserVersion(long userVersion) {
		this.userVersion = userVersion;
	}

	public boolean getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}

	/**
	 * The org id and the id are one field; this alias reads and writes id.
	 */
	public long getOrgId() {
		return getId();
	}

	public void setOrgId(long orgId) {
		setId(orgId);
	}

	@Override
	public int size() {
		// field count, 8 type tags and the boolean values
		int size = 10;
		// The constant is 1 count byte + 8 tag bytes + 1 byte for the boolean, which is why isAuth
		// has no sizeOf call below.
		size += PackBuffer.sizeOfLong(id);
		size += PackBuffer.sizeOfString(name);
		size += PackBuffer.sizeOfString(avatar);
		size += PackBuffer.sizeOfInt(userType);
		size += PackBuffer.sizeOfString(customerManager);
		size += PackBuffer.sizeOfString(customerManagerPhone);
		size += PackBuffer.sizeOfLong(userVersion);
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 8);
		// Tag 2 goes before both the long and the int fields, tag 3 before every string and tag 1
		// before the boolean.
		buffer.putByte((byte) 2);
		buffer.putLong(id);
		buffer.putByte((byte) 3);
		buffer.putString(name);
		buffer.putByte((byte) 3);
		buffer.putString(avatar);
		buffer.putByte((byte) 2);
		buffer.putInt(userType);
		buffer.putByte((byte) 3);
		buffer.putString(customerManager);
		buffer.putByte((byte) 3);
		buffer.putString(customerManagerPhone);
		buffer.putByte((byte) 2);
		buffer.putLong(userVersion);
		buffer.putByte((byte) 1);
		buffer.putBoolean(isAuth);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// The count is the sender's field total; fewer than 8 fails with code 3 before any field
		// is read.
		byte count = buffer.getByte();
		if (count < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each tag is checked before its value is read, and a mismatch throws code 5. Fields
		// assigned before that point keep their new values.
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		avatar = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userType = buffer.getInt();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		customerManager = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		customerManagerPhone = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userVersion = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isAuth = buffer.getBoolean();
		// Fields past the eighth, from a sender that writes more, are skipped so that the buffer
		// ends up past this whole record.
		for (int i = 8; i < count; i++) {
			buffer.skipField();
		}
	}
}
