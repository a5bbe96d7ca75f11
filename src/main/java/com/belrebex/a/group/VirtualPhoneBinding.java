/*
 * Serializes a virtual phone binding as a field-count byte followed by a type-tag byte and a value
 * for each field: uid as a string, two booleans, then two optional strings. getPackedSize and pack
 * work out the same field count, so the size reported matches the bytes written. unpack reads the
 * same layout back and throws PackException on a short count or a mismatched tag. getFieldNames
 * lists the five fields in wire order.
 */
package com.belrebex.a.group;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.Packable;

import java.util.ArrayList;

public class VirtualPhoneBinding implements Packable {
	protected String uid;
	protected boolean active;
	protected boolean needSendSms;
	/**
	 * Defaulting to empty strings lets these two fields be dropped from packed data. It also
	 * leaves them empty on a fresh object when the unpacked data omits them.
	 */
	protected String virtualCellPhone = "";
	protected String smsContent = "";

	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(5);
		fieldNames.add("uid");
		fieldNames.add("active");
		fieldNames.add("needSendSms");
		fieldNames.add("virtualCellPhone");
		fieldNames.add("smsContent");
		return fieldNames;
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isNeedSendSms() {
		return this.needSendSms;
	}

	public void setNeedSendSms(boolean needSendSms) {
		this.needSendSms = needSendSms;
	}

	public String getVirtualCellPhone() {
		return this.virtualCellPhone;
	}

	public void setVirtualCellPhone(String virtualCellPhone) {
		this.virtualCellPhone = virtualCellPhone;
	}

	public String getSmsContent() {
		return this.smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	@Override
	public int getPackedSize() {
		// Trailing empty optional fields are left out of the packed data
		byte protoFieldCount = 5;
		// Only trailing empties are dropped: with smsContent set and virtualCellPhone empty, the
		// count stays 5 and both strings are written, because unpack reads fields by position.
		if ("".equals(this.smsContent)) {
			protoFieldCount = 4;
			if ("".equals(this.virtualCellPhone)) {
				--protoFieldCount;
			}
		}
		// Besides the uid string, six bytes cover the field-count byte, the uid tag byte and the
		// two booleans with their tags, in the order pack writes them. With both optional strings
		// empty this is the whole size.
		int bodySize = PackBuffer.stringSize(this.uid) + 2 + 2 + 2;
		if (protoFieldCount == 3) {
			return bodySize;
		} else {
			bodySize += 1 + PackBuffer.stringSize(this.virtualCellPhone);
			// Each optional string adds one tag byte plus its string size; a count of 4 stops
			// after virtualCellPhone.
			return protoFieldCount == 4 ? bodySize : bodySize + 1
					+ PackBuffer.stringSize(this.smsContent);
		}
	}

	@Override
	public void pack(PackBuffer dataBuffer) {
		byte protoFieldCount = 5;
		if ("".equals(this.smsContent)) {
			protoFieldCount = 4;
			if ("".equals(this.virtualCellPhone)) {
				--protoFieldCount;
			}
		}

		// This count must equal the one getPackedSize derived, or the reserved size and the bytes
		// written will differ.
		dataBuffer.putByte((byte) protoFieldCount);
		// Tag 3 marks a string and tag 1 a boolean here; unpack checks the same tags in the same
		// order.
		dataBuffer.putByte((byte) 3);
		dataBuffer.putString(this.uid);
		dataBuffer.putByte((byte) 1);
		dataBuffer.putBoolean(this.active);
		dataBuffer.putByte((byte) 1);
		dataBuffer.putBoolean(this.needSendSms);
		if (protoFieldCount != 3) {
			dataBuffer.putByte((byte) 3);
			dataBuffer.putString(this.virtualCellPhone);
			if (protoFieldCount != 4) {
				dataBuffer.putByte((byte) 3);
				dataBuffer.putString(this.smsContent);
			}
		}
	}

	@Override
	public void unpack(PackBuffer dataBuffer) throws PackException {
		byte protoFieldCount = dataBuffer.getByte();
		// Three fields are required. A count of 4 or 5 also fills the optional strings in order,
		// and a count such as 7 reads five fields and then skips two.
		if (protoFieldCount < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		} else {
			if (!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} else {
				this.uid = dataBuffer.getString();
				if (!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				} else {
					this.active = dataBuffer.getBoolean();
					if (!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte) 1)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					} else {
						this.needSendSms = dataBuffer.getBoolean();
						// Fields absent from shorter data keep whatever values the object already
						// held.
						if (protoFieldCount >= 4) {
							if (!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte) 3)) {
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							}

							this.virtualCellPhone = dataBuffer.getString();
							if (protoFieldCount >= 5) {
								if (!PackBuffer.matchType(dataBuffer.readField()._tagType,
										(byte) 3)) {
									throw new PackException(5,
											"PACK_TYPEMATCH_ERROR");
								}

								this.smsContent = dataBuffer.getString();
							}
						}

						// Skip fields added by newer protocol versions
						for (int i = 5; i < protoFieldCount; ++i) {
							dataBuffer.skipField();
						}

					}
				}
			}
		}
	}
}
