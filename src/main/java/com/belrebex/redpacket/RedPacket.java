/*
 * Holds eleven values describing a red packet and converts them to and from the PackBuffer wire
 * form. packData writes a field-count byte and then each field as a type tag followed by its
 * value, in the order getFieldNames lists them. unpackData reads them back in that order, refusing
 * a wrong tag, and hands each receivers element to TransferRecord. getSize must report exactly the
 * bytes packData writes, so adding, removing or retyping a field means changing getFieldNames,
 * getSize, packData and unpackData together.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class RedPacket implements PackStruct {
	/**
	 * 获取此struct的成员变量名列表
	 */
	static public ArrayList<String> getFieldNames() {
		// The order here mirrors packData and unpackData, so a list index matches a field's
		// position on the wire.
		ArrayList<String> fieldNames = new ArrayList<String>(11);
		fieldNames.add("bonus_id");
		fieldNames.add("split_type");
		fieldNames.add("amount");
		fieldNames.add("bonus_count");
		fieldNames.add("fetched_count");
		fieldNames.add("sender_id");
		fieldNames.add("sender_name");
		fieldNames.add("greetings");
		fieldNames.add("state");
		fieldNames.add("gmt_create");
		fieldNames.add("receivers");
		return fieldNames;
	}
	protected long bonusId;

	protected byte splitType;

	protected float amount;

	protected int bonusCount;

	protected int fetchedCount;

	protected long senderId;

	protected String senderName;

	protected String greetings;

	protected byte state;

	protected long gmtCreate;

	/**
	 * Null and empty are written differently: null packs a single zero byte, while a list packs
	 * its size and then each record.
	 */
	protected ArrayList<TransferRecord> receivers;

	public RedPacket(){
	}

	//==========bean================

	public long getBonusId() {
		return bonusId;
	}

	public void setBonusId(long bonusId) {
		this.bonusId = bonusId;
	}

	public byte getSplitType() {
		return splitType;
	}

	public void setSplitType(byte splitType) {
		this.splitType = splitType;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int getBonusCount() {
		return bonusCount;
	}

	public void setBonusCount(int bonusCount) {
		this.bonusCount = bonusCount;
	}

	public int getFetchedCount() {
		return fetchedCount;
	}

	public void setFetchedCount(int fetchedCount) {
		this.fetchedCount = fetchedCount;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getGreetings() {
		return greetings;
	}

	public void setGreetings(String greetings) {
		this.greetings = greetings;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public ArrayList<TransferRecord> getReceivers() {
		return receivers;
	}

	public void setReceivers(ArrayList<TransferRecord> receivers) {
		this.receivers = receivers;
	}

	//==========bean end================

	/* (non-Jsdoc)
	 * @see com.belrebex.aace.itfpacker.PackStruct#getSize()
	 */
	@Override
	public int getSize()
	{
		int iSize = 0;
		// Fixed bytes: 1 field-count byte, 11 type tags, the extra tag on receivers, and the
		// one-byte split_type and state values, giving 15.
		iSize += 15;
		iSize += PackBuffer.getLongSize(bonusId);
		iSize += PackBuffer.getFloatSize(amount);
		iSize += PackBuffer.getIntSize(bonusCount);
		iSize += PackBuffer.getIntSize(fetchedCount);
		iSize += PackBuffer.getLongSize(senderId);
		iSize += PackBuffer.getStringSize(senderName);
		iSize += PackBuffer.getStringSize(greetings);
		iSize += PackBuffer.getLongSize(gmtCreate);
		// A null list costs the single zero byte packData writes instead of a count; with 2
		// receivers this adds getIntSize(2) plus each record's own getSize.
		if (receivers == null)
			iSize += 1;
		else
		{
			iSize += PackBuffer.getIntSize(receivers.size());
			for (int i = 0; i < receivers.size(); i++) iSize += receivers.get(i).getSize();
		}
		return iSize;
	}

	/* (non-Jsdoc)
	 * @see com.belrebex.aace.itfpacker.PackStruct#packData(com.belrebex.aace.itfpacker.PackBuffer)
	 */
	@Override
	public void packData(PackBuffer bin)
	{
		// Writing the field count first lets a reader expecting fewer fields skip the trailing
		// ones, as unpackData does.
		bin.putByte((byte)11);

		// Tag 2 precedes both int and long fields here, so a reader tells them apart only by
		// position.
		bin.putByte((byte)2);
		bin.putLong(bonusId); // bonus_id 

		bin.putByte((byte)1);
		bin.putByte((byte)splitType); // split_type 

		bin.putByte((byte)7);
		bin.putFloat(amount); // amount 

		bin.putByte((byte)2);
		bin.putInt((int)bonusCount); // bonus_count 

		bin.putByte((byte)2);
		bin.putInt((int)fetchedCount); // fetched_count 

		bin.putByte((byte)2);
		bin.putLong(senderId); // sender_id 

		bin.putByte((byte)3);
		bin.putString(senderName); // sender_name 

		bin.putByte((byte)3);
		bin.putString(greetings); // greetings 

		bin.putByte((byte)1);
		bin.putByte((byte)state); // state 

		bin.putByte((byte)2);
		bin.putLong(gmtCreate); // gmt_create 

		// The list field carries two tag bytes, 4 and then 6, both counted in the fixed 15 of
		// getSize.
		bin.putByte((byte)4);
		bin.putByte((byte)6); // receivers 
		if (receivers == null)
			bin.putByte((byte)0);
		else
		{
			bin.putInt(receivers.size());
			for (int i = 0; i < receivers.size(); i++) receivers.get(i).packData(bin);
		}

	}

	/* (non-Jsdoc)
	 * @see com.belrebex.aace.itfpacker.PackStruct#unpackData(com.belrebex.aace.itfpacker.PackBuffer)
	 */
	@Override
	public void unpackData(PackBuffer bin) throws PackException
	{
		// A count below 11 cannot hold every field read below, so it is refused before any field
		// is assigned.
		int iLength = bin.getByte();
		if (iLength < 11) throw new PackException(3, "PACK_LENGTH_ERROR");

		// Fields must arrive in packData's order; a tag mismatch throws and leaves the fields read
		// before it already assigned.
		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)2))
		{
			bonusId = bin.getLong();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)1))
		{
			splitType =  bin.getByte();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)7))
		{
			amount = bin.getFloat();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)2))
		{
			bonusCount = bin.getInt();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)2))
		{
			fetchedCount = bin.getInt();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)2))
		{
			senderId = bin.getLong();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)3))
		{
			senderName = bin.getString();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)3))
		{
			greetings = bin.getString();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)1))
		{
			state =  bin.getByte();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)2))
		{
			gmtCreate = bin.getLong();
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.matchType(bin.readFieldInfo().type, (byte)4))
		{
			// The count is capped at 10<<20, which is 10,485,760, and negatives are refused before
			// the count sizes an ArrayList.
			int count = bin.getInt();
			if (count > 10<<20 || count < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			// With a count of 0 no list is created, and receivers keeps whatever value it held
			// before this call.
			if (count > 0)
				receivers = new ArrayList<TransferRecord>(count);
			for (int i = 0; i < count; ++i)
			{
				TransferRecord it = null;
				if (it == null)
					it = new TransferRecord();
				// Elements are read one after another from the same buffer, so each must consume
				// exactly its own bytes for the next to start in the right place.
				it.unpackData(bin);
				receivers.add(it);
			}
		}
		else
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// skip fields added by newer protocol versions
		for (int i = 11; i < iLength; i++) bin.skipField();
	}


}
