/*
 * Packs a six-field announcement record to and from a PackBuffer through the PackStruct contract:
 * size() predicts the byte count, packData() writes the bytes and unpackData() reads them back. A
 * message is one byte giving the number of fields, then each field as a type tag byte and its
 * value, in the order fieldNames() lists. The first four fields are always written. Trailing
 * description and annexCount are dropped when they hold their defaults, so size() and packData()
 * must apply the same trimming rule.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class AnnouncementInfo implements PackStruct{
//*********************************** 变量定义 *************************************************
	protected long  id;
	/** 社团id */
	protected long  orgId;
	/** 创建时间 */
	protected String  gmtCreate;
	/** 公告标题 */
	protected String  title;
	/** 公告摘要 */
	protected String  description = "";
	/** 附件个数 */
	protected int  annexCount = 0;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		// Returns the wire names in the same order the fields are packed, as a new list on each
		// call.
		ArrayList<String> f = new ArrayList<String>(6);
		f.add("id");
		f.add("org_id");
		f.add("gmt_create");
		f.add("title");
		f.add("description");
		f.add("annex_count");
		return f;
	}
	/** 默认构造函数 */
	public AnnouncementInfo(){
	}
	/** itf's get method */
	public long getId() {
		return id;
	}
	/** itf's get method */
	public long getOrgId() {
		return orgId;
	}
	/** itf's get method */
	public String getGmtCreate() {
		return gmtCreate;
	}
	/** itf's get method */
	public String getTitle() {
		return title;
	}
	/** itf's get method */
	public String getDescription() {
		return description;
	}
	/** itf's get method */
	public int getAnnexCount() {
		return annexCount;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setId(long id) {
		this.id = id;
	}
	/** itf's set method */
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}
	/** itf's set method */
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	/** itf's set method */
	public void setTitle(String title) {
		this.title = title;
	}
	/** itf's set method */
	public void setDescription(String description) {
		this.description = description;
	}
	/** itf's set method */
	public void setAnnexCount(int annexCount) {
		this.annexCount = annexCount;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// The field count starts at six, drops to five when annexCount is 0, and drops to four
		// when description is also empty. An empty description with a non-zero annexCount keeps
		// the count at six, because only trailing defaults can be left out.
		byte mask = (byte)6;
		if(annexCount == 0) {
			mask--;
			if("".equals(description)) {
				mask--;
			}
		}
		// 5 counts the leading count byte plus one tag byte for each of the four mandatory fields;
		// each optional field adds its own tag byte below.
		int _len = 5;
			_len += PackBuffer.getLongSize(id);
			_len += PackBuffer.getLongSize(orgId);
			_len += PackBuffer.getStringSize(gmtCreate);
			_len += PackBuffer.getStringSize(title);

		if (mask != 4) {
			_len += 1;
			_len += PackBuffer.getStringSize(description);

			if (mask != 5) {
				_len += 1;
				_len += PackBuffer.getIntSize(annexCount);
			}
		}

		return _len;
	}

//*********************************** packData 方法 ***************************************************
	/** itf's pack method */
	@Override
	public void packData(PackBuffer b) {
		byte mask = (byte)6;

		if(annexCount == 0) {
			mask--;
			if("".equals(description)) {
				mask--;
			}
		}
		// Writes the same count that size() derived, and unpackData() reads it to decide how many
		// fields follow.
		b.putByte(mask);
			b.putByte((byte)2);
			b.putLong(id);

			b.putByte((byte)2);
			b.putLong(orgId);

			b.putByte((byte)3);
			b.putString(gmtCreate);

			b.putByte((byte)3);
			b.putString(title);

		if (mask != 4) {
			b.putByte((byte)3);
			b.putString(description);

			if (mask != 5) {
				b.putByte((byte)2);
				b.putInt(annexCount);
			}
		}

	}
//*********************************** unpackData 方法 ***************************************************
	/** itf's unpack method */
	@Override
	public void unpackData(PackBuffer b) throws PackException  {
		byte mask = 6;
		int l = 0;
		// item_ is the field count the sender wrote; fewer than four means a mandatory field is
		// missing.
		byte item_ = b.getByte();
		if (item_ < 4) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		// Each field's tag must match the expected type, 2 before longs and ints and 3 before
		// strings, or reading stops with a type-match error before the value is read.
		if (!PackBuffer.matchType(b.getField().baseType, (byte)2)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id = b.getLong();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)2)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		orgId = b.getLong();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		gmtCreate = b.getString();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		title = b.getString();

		// Fields absent from a shorter message keep the object's current values, which for a new
		// object are the initializer defaults "" and 0.
		if (item_ < 5)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		description = b.getString();
		if (item_ < 6)
			return;

		if (!PackBuffer.matchType(b.getField().baseType, (byte)2)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		annexCount = b.getInt();
		// Any fields past the six known ones are skipped, so a message carrying extra trailing
		// fields still decodes.
		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
