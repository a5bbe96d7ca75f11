/*
 * Holds one organisation unit and converts it to and from the PackBuffer wire form. packSize and
 * packData must agree: both choose a field count of 5 when parentIds is empty and 6 otherwise.
 * packData writes that count first, then a type byte before each value. unpackData reads the
 * count, checks each type byte with matchType before reading the value, and skips any fields past
 * the ones it knows, so a struct with extra trailing fields still decodes.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

//org
public class OrgUnit implements PackStruct
{
	/**
	 * Strings start empty rather than null, and an empty parentIds is what leaves the sixth field
	 * off the wire.
	 */
	protected String name = "";
	protected String description = "";
	protected long parentId;
	protected int sequence;
	protected boolean deleted;
	protected String parentIds = "";

	/**
	 * The names follow the order in which packData writes the fields, from name to parent_ids.
	 */
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(6);
		fieldNames.add("name");
		fieldNames.add("description");
		fieldNames.add("parent_id");
		fieldNames.add("sequence");
		fieldNames.add("is_deleted");
		fieldNames.add("parent_ids");

		return fieldNames;
	}

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}

	public long getParentId()
	{
		return parentId;
	}
	public void setParentId(long parentId)
	{
		this.parentId = parentId;
	}

	public int getSequence()
	{
		return sequence;
	}
	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public boolean isDeleted()
	{
		return deleted;
	}
	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public String getParentIds()
	{
		return parentIds;
	}
	public void setParentIds(String parentIds)
	{
		this.parentIds = parentIds;
	}

	@Override
	public int packSize()
	{
		// field count; the optional parentIds is only sent when non-empty
		byte flag = (byte)6;
		if ("".equals(parentIds))
		{
			flag = (byte)5;
		}

		// The fixed 7 covers the count byte, the five type bytes and the boolean, which gets no
		// size helper call.
		int calSize = 7;
		calSize += PackBuffer.stringSize(name) + PackBuffer.stringSize(description);
		calSize += PackBuffer.longSize(parentId);
		calSize += PackBuffer.intSize(sequence);

		if (flag == 5)
		{
			return calSize;
		}

		// One type byte plus the string for the sixth field.
		calSize += 1 + PackBuffer.stringSize(parentIds);
		return calSize;
	}

	@Override
	public void packData(PackBuffer pbuf)
	{
		byte flag = (byte)6;
		if ("".equals(parentIds))
		{
			flag = (byte)5;
		}

		// The count byte comes first, and unpackData uses it to decide whether parentIds follows
		// and how many fields to skip.
		pbuf.putByte(flag);

		pbuf.putByte((byte)3);
		pbuf.putString(name);
		pbuf.putByte((byte)3);
		pbuf.putString(description);
		pbuf.putByte((byte)2);
		pbuf.putLong(parentId);
		pbuf.putByte((byte)2);
		pbuf.putInt(sequence);
		pbuf.putByte((byte)1);
		pbuf.putBoolean(deleted);

		// With a count of 5, deleted is the last field written.
		if (flag == 5)
		{
			return;
		}

		pbuf.putByte((byte)3);
		pbuf.putString(parentIds);
	}

	@Override
	public void unpackData(PackBuffer pbuf) throws PackException
	{
		final int FIELD_COUNT = 5;
		byte flag = pbuf.getByte();
		// Fewer than five fields cannot fill this struct. The count is a signed byte, so a value
		// above 127 reads as negative and also fails here.
		if (flag < FIELD_COUNT)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name = pbuf.getString();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.description = pbuf.getString();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.parentId = pbuf.getLong();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.sequence = pbuf.getInt();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)1))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.deleted = pbuf.getBoolean();
		// Example: a count of 8 reads parentIds and leaves 2 fields to skip. A count of 5 skips
		// nothing and leaves the current parentIds unchanged.
		if (flag >= FIELD_COUNT+1)
		{
			if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)3))
			{
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.parentIds = pbuf.getString();

			flag -= FIELD_COUNT + 1;
		}
		else
		{
			flag -= FIELD_COUNT;
		}

		// skip fields unknown to this version
		while (flag > 0)
		{
			pbuf.skipField();
			 --flag;
		}
	}

}
