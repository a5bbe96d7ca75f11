/*
 * Holds one record of three values, a long id, a float amount and a long creation time, and
 * converts it to and from the pack wire format. packData writes a count byte and then a tag byte
 * and value for each field, size adds up those same items, and unpackData reads them back in the
 * same order with a type check per field. getFieldNames gives the wire names in that order, so all
 * four must change together.
 */
package com.belrebex.redpacket;

import java.util.ArrayList;

public class RedPacketRecord implements com.belrebex.aace.itfpacker.Packable
{
	protected long recordId;
	protected float amount;
	protected long gmtCreate;

	/**
	 * Builds a new list on every call, in the order packData writes the fields.
	 */
	public static ArrayList<java.lang.String> getFieldNames() {
		ArrayList<java.lang.String> l_fieldNames = new ArrayList<java.lang.String>(
				3);
		l_fieldNames.add("record_id");
		l_fieldNames.add("amount");
		l_fieldNames.add("gmt_create");
		return l_fieldNames;
	}

	public long getRecordId() {
		return this.recordId;
	}

	public void setRecordId(long p_recordId) {
		this.recordId = p_recordId;
	}

	public float getAmount() {
		return this.amount;
	}

	public void setAmount(float p_amount) {
		this.amount = p_amount;
	}

	public long getGmtCreate() {
		return this.gmtCreate;
	}

	public void setGmtCreate(long p_gmtCreate) {
		this.gmtCreate = p_gmtCreate;
	}

	public RedPacketRecord() {

	}

	@Override
	public int size() {
		int l_length = 0;

		int l_itemLength = 0;
		l_itemLength = com.belrebex.aace.itfpacker.PackBuffer
				.sizeOfLong(recordId);
		l_length += l_itemLength;

		l_itemLength = 0;
		l_itemLength = com.belrebex.aace.itfpacker.PackBuffer
				.sizeOfFloat(amount);
		l_length += l_itemLength;

		l_itemLength = 0;
		l_itemLength = com.belrebex.aace.itfpacker.PackBuffer
				.sizeOfLong(gmtCreate);
		l_length += l_itemLength;

		// field count byte plus one type tag per field
		return l_length + 4;
	}

	/**
	 * Writes the field count 3, then a tag and value per field; the tags and order must stay in
	 * step with unpackData, and every byte written must be counted by size.
	 */
	@Override
	public void packData(
			com.belrebex.aace.itfpacker.PackBuffer p_buffer) {
		p_buffer.putByte((byte) 3);
		p_buffer.putByte((byte) 2);
		p_buffer.putLong(this.recordId);
		p_buffer.putByte((byte) 7);
		p_buffer.putFloat(this.amount);
		p_buffer.putByte((byte) 2);
		p_buffer.putLong(this.gmtCreate);
	}

	@Override
	public void unpackData(
			com.belrebex.aace.itfpacker.PackBuffer p_buffer)
			throws com.belrebex.aace.itfpacker.PackException {
		int l_fieldCount = 0;

		// A count below 3 throws code 3; the count is a signed byte, so it cannot exceed 127.
		byte l_packLength = p_buffer.getByte();
		if (l_packLength < 3) {
			throw new com.belrebex.aace.itfpacker.PackException(
					3, "PACK_LENGTH_ERROR");
		}
		// Each tag is checked before its value is read; a mismatch throws code 5 with any earlier
		// fields already assigned and later ones untouched.
		if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(
				p_buffer.getFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.aace.itfpacker.PackException(
					5, "PACK_TYPEMATCH_ERROR");
		}
		this.recordId = p_buffer.getLong();
		l_fieldCount += 1;
		if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(
				p_buffer.getFieldType().baseType, (byte) 7)) {
			throw new com.belrebex.aace.itfpacker.PackException(
					5, "PACK_TYPEMATCH_ERROR");
		}
		this.amount = p_buffer.getFloat();
		l_fieldCount += 1;
		if (!com.belrebex.aace.itfpacker.PackBuffer.matchType(
				p_buffer.getFieldType().baseType, (byte) 2)) {
			throw new com.belrebex.aace.itfpacker.PackException(
					5, "PACK_TYPEMATCH_ERROR");
		}
		this.gmtCreate = p_buffer.getLong();
		l_fieldCount += 1;
		// skip any remaining fields
		while (l_fieldCount < l_packLength) {
			// Fields past the three known ones are skipped one by one, so a record with more
			// fields still decodes.
			p_buffer.skipField();
			l_fieldCount += 1;
		}
	}
}
