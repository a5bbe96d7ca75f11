/*
 * Holds one user record and converts it to and from the pack byte format. size() sums the bytes
 * the packed form takes. packData writes a field count of 24, then each field as a one-byte type
 * tag followed by its value, and unpackData reads that sequence back in the same order, checking
 * each tag first. The record packs as one long, eighteen strings, one long, two ints and two
 * booleans. All three methods depend on that order, so a change to one has to be made in the
 * others and in both constants.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

/**
 * A user of an organization's contacts: names, numbers, department and login flags.
 */
public class UserInfo implements PackStruct {

	/**
	 * Packed first, under tag 2, as a long.
	 */
	protected long uid = 0;
	/**
	 * The eighteen string fields from name down to customField pack in the order they are
	 * declared, each under tag 3; all start empty rather than null.
	 */
	protected String name = "";
	protected String mobile = "";
	protected String email = "";
	protected String fax = "";
	protected String homePhone = "";
	protected String workPhone = "";
	protected String workPhone2 = "";
	protected String personalCellPhone = "";
	protected String virtualCellPhone = "";
	protected String virtualCode = "";
	protected String shortNum = "";
	protected String shortNum2 = "";
	protected String pinyin = "";
	protected String shortPinyin = "";
	protected String title = "";
	protected String remark = "";
	protected String privilege = "";
	protected String customField = "";
	/**
	 * Follows the strings as a long under tag 2, the same tag the two int fields use.
	 */
	protected long departmentId = 0;
	/**
	 * sequence and sex are ints under tag 2; unpackData tells them from the longs only by their
	 * place in the order.
	 */
	protected int sequence = 0;
	protected int sex = 0;
	/**
	 * The two booleans come last under tag 1 and have no sizeOf call; size() counts them in its
	 * constant.
	 */
	protected boolean isAllowLogin = false;
	protected boolean isLogin = false;

	/**
	 * The accessors check nothing, so a null string set here reaches packData unchanged.
	 */
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getWorkPhone2() {
		return workPhone2;
	}

	public void setWorkPhone2(String workPhone2) {
		this.workPhone2 = workPhone2;
	}

	public String getPersonalCellPhone() {
		return personalCellPhone;
	}

	public void setPersonalCellPhone(String personalCellPhone) {
		this.personalCellPhone = personalCellPhone;
	}

	public String getVirtualCellPhone() {
		return virtualCellPhone;
	}

	public void setVirtualCellPhone(String virtualCellPhone) {
		this.virtualCellPhone = virtualCellPhone;
	}

	public String getVirtualCode() {
		return virtualCode;
	}

	public void setVirtualCode(String virtualCode) {
		this.virtualCode = virtualCode;
	}

	public String getShortNum() {
		return shortNum;
	}

	public void setShortNum(String shortNum) {
		this.shortNum = shortNum;
	}

	public String getShortNum2() {
		return shortNum2;
	}

	public void setShortNum2(String shortNum2) {
		this.shortNum2 = shortNum2;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getShortPinyin() {
		return shortPinyin;
	}

	public void setShortPinyin(String shortPinyin) {
		this.shortPinyin = shortPinyin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getCustomField() {
		return customField;
	}

	public void setCustomField(String customField) {
		this.customField = customField;
	}

	public long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public boolean getIsAllowLogin() {
		return isAllowLogin;
	}

	public void setIsAllowLogin(boolean isAllowLogin) {
		this.isAllowLogin = isAllowLogin;
	}

	public boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	@Override
	public int size() {
		// field count, 24 type tags and the boolean values
		int size = 27;
		// 27 is 1 count byte + 24 tag bytes + 2 boolean bytes; the calls below add the value bytes
		// of the other 22 fields (2 longs, 18 strings, 2 ints).
		size += PackBuffer.sizeOfLong(uid);
		size += PackBuffer.sizeOfString(name);
		size += PackBuffer.sizeOfString(mobile);
		size += PackBuffer.sizeOfString(email);
		size += PackBuffer.sizeOfString(fax);
		size += PackBuffer.sizeOfString(homePhone);
		size += PackBuffer.sizeOfString(workPhone);
		size += PackBuffer.sizeOfString(workPhone2);
		size += PackBuffer.sizeOfString(personalCellPhone);
		size += PackBuffer.sizeOfString(virtualCellPhone);
		size += PackBuffer.sizeOfString(virtualCode);
		size += PackBuffer.sizeOfString(shortNum);
		size += PackBuffer.sizeOfString(shortNum2);
		size += PackBuffer.sizeOfString(pinyin);
		size += PackBuffer.sizeOfString(shortPinyin);
		size += PackBuffer.sizeOfString(title);
		size += PackBuffer.sizeOfString(remark);
		size += PackBuffer.sizeOfString(privilege);
		size += PackBuffer.sizeOfString(customField);
		size += PackBuffer.sizeOfLong(departmentId);
		size += PackBuffer.sizeOfInt(sequence);
		size += PackBuffer.sizeOfInt(sex);
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// The count says how many tag and value pairs follow. It has to equal the number of pairs
		// written below, or a reader skips the wrong number of trailing fields.
		buffer.putByte((byte) 24);
		buffer.putByte((byte) 2);
		buffer.putLong(uid);
		buffer.putByte((byte) 3);
		buffer.putString(name);
		buffer.putByte((byte) 3);
		buffer.putString(mobile);
		buffer.putByte((byte) 3);
		buffer.putString(email);
		buffer.putByte((byte) 3);
		buffer.putString(fax);
		buffer.putByte((byte) 3);
		buffer.putString(homePhone);
		buffer.putByte((byte) 3);
		buffer.putString(workPhone);
		buffer.putByte((byte) 3);
		buffer.putString(workPhone2);
		buffer.putByte((byte) 3);
		buffer.putString(personalCellPhone);
		buffer.putByte((byte) 3);
		buffer.putString(virtualCellPhone);
		buffer.putByte((byte) 3);
		buffer.putString(virtualCode);
		buffer.putByte((byte) 3);
		buffer.putString(shortNum);
		buffer.putByte((byte) 3);
		buffer.putString(shortNum2);
		buffer.putByte((byte) 3);
		buffer.putString(pinyin);
		buffer.putByte((byte) 3);
		buffer.putString(shortPinyin);
		buffer.putByte((byte) 3);
		buffer.putString(title);
		buffer.putByte((byte) 3);
		buffer.putString(remark);
		buffer.putByte((byte) 3);
		buffer.putString(privilege);
		buffer.putByte((byte) 3);
		buffer.putString(customField);
		buffer.putByte((byte) 2);
		buffer.putLong(departmentId);
		buffer.putByte((byte) 2);
		buffer.putInt(sequence);
		buffer.putByte((byte) 2);
		buffer.putInt(sex);
		// Any field added after these two also has to raise the count byte written first.
		buffer.putByte((byte) 1);
		buffer.putBoolean(isAllowLogin);
		buffer.putByte((byte) 1);
		buffer.putBoolean(isLogin);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// Read as a signed byte; a count under 24 fails with code 3 before any field changes.
		byte count = buffer.getByte();
		if (count < 24) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each check compares the next field's tag with the expected one and throws code 5 on a
		// mismatch. Fields assigned before that point keep their new values, so a failed unpack
		// leaves the object partly overwritten.
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Tag 2 alone does not tell a long from an int. Reading getLong here and getInt for
		// sequence and sex relies on the sender writing the same order.
		uid = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// From here to customField every read is getString under tag 3, in declaration order.
		name = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		email = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fax = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		homePhone = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		workPhone = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		workPhone2 = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		personalCellPhone = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		virtualCellPhone = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		virtualCode = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shortNum = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shortNum2 = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		pinyin = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shortPinyin = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remark = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		privilege = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		customField = buffer.getString();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// departmentId closes the string run; a sender that put another string here fails with
		// code 5, because its tag would be 3.
		departmentId = buffer.getLong();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sequence = buffer.getInt();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sex = buffer.getInt();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Both booleans are checked against tag 1, and they are the only fields with that tag.
		isAllowLogin = buffer.getBoolean();
		if (!PackBuffer.matchType(buffer.getField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isLogin = buffer.getBoolean();
		// Fields beyond the 24 known ones are skipped one by one, so a record from a sender with
		// more fields still leaves the buffer past this record. With a count of 26, two fields are
		// skipped.
		for (int i = 24; i < count; i++) {
			buffer.skipField();
		}
	}
}
