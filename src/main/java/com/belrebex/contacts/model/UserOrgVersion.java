/*
 * Holds a user's organisation version as three longs and converts it to and from the PackBuffer
 * wire form. packData writes a field count of 3, then a type byte before each long, and packSize
 * adds up the same bytes. unpackData rejects counts under three, checks each type byte before
 * reading its long, and skips any extra fields that follow.
 */
package com.belrebex.contacts.model;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

//用户版本信息
public class UserOrgVersion implements PackStruct
{
	protected long uid;
	protected long orgId;
	protected long version;

	/**
	 * The names are listed in the order packData writes the fields.
	 */
	public static ArrayList<String> getFieldNames()
	{
		ArrayList<String> fieldNames = new ArrayList<String>(3);
		fieldNames.add("uid");
		fieldNames.add("org_id");
		fieldNames.add("version");

		return fieldNames;
	}

	public long getUid()
	{
		return uid;
	}
	public void setUid(long uid)
	{
		this.uid = uid;
	}

	public long getOrgId()
	{
		return orgId;
	}
	public void setOrgId(long orgId)
	{
		this.orgId = orgId;
	}

	public long getVersion()
	{
		return version;
	}
	public void setVersion(long version)
	{
		this.version = version;
	}


	@Override
	public int packSize()
	{
		// 4 is the count byte plus one type byte for each long field.
		int calSize = 4;
		calSize += PackBuffer.longSize(uid);
		calSize += PackBuffer.longSize(orgId);
		calSize += PackBuffer.longSize(version);

		return calSize;
	}

	@Override
	public void packData(PackBuffer pbuf)
	{
		// The count is fixed at 3, the minimum that unpackData accepts.
		byte flag =3;

		pbuf.putByte(flag);

		pbuf.putByte((byte)2);
		pbuf.putLong(uid);
		pbuf.putByte((byte)2);
		pbuf.putLong(orgId);
		pbuf.putByte((byte)2);
		pbuf.putLong(version);
	}

	@Override
	public void unpackData(PackBuffer pbuf) throws PackException
	{
		final int FIELD_COUNT = 3;
		byte flag = pbuf.getByte();
		// The count is a signed byte, so any value above 127 reads as negative and is rejected
		// here along with counts under three.
		if (flag < FIELD_COUNT)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid = pbuf.getLong();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.orgId = pbuf.getLong();

		if (!PackBuffer.matchType(pbuf.getFieldType().baseType, (byte)2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.version = pbuf.getLong();

		// skip fields unknown to this version
		flag -= FIELD_COUNT;
		// Example: a count of 5 reads the three longs, then skips two fields. A count of 3 skips
		// none.
		while (flag > 0)
		{
			pbuf.skipField();
			 --flag;
		}
	}
}
