/*
 * Packs a seven-field announcement list entry in the count-byte-then-tagged-fields layout. Six
 * fields are always written; only annexCount, the last one, is dropped when it is 0, so the count
 * is 6 or 7. size(), packData() and unpackData() all follow the field order fieldNames() gives.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class AnnouncementListItem implements PackStruct{
//*********************************** 变量定义 *************************************************
	/** 公告id */
	protected long  id;
	/** 社团id */
	protected long  orgId;
	/** 创建时间 */
	protected String  gmtCreate;
	/** 公告标题 */
	protected String  title;
	/** 是否已读 */
	protected boolean  hasRead;
	/** 公告摘要 */
	protected String  contentIntro;
	/** 附件个数 */
	protected int  annexCount = 0;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		// Wire names in pack order; a new list is built on every call.
		ArrayList<String> f = new ArrayList<String>(7);
		f.add("id");
		f.add("org_id");
		f.add("gmt_create");
		f.add("title");
		f.add("has_read");
		f.add("contentIntro");
		f.add("annex_count");
		return f;
	}
	/** 默认构造函数 */
	public AnnouncementListItem(){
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
	public boolean getHasRead() {
		return hasRead;
	}
	/** itf's get method */
	public String getContentIntro() {
		return contentIntro;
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
	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
	/** itf's set method */
	public void setContentIntro(String contentIntro) {
		this.contentIntro = contentIntro;
	}
	/** itf's set method */
	public void setAnnexCount(int annexCount) {
		this.annexCount = annexCount;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// The count is 7, or 6 when annexCount is 0. contentIntro is always sent, even when empty,
		// unlike AnnouncementInfo's description.
		byte mask = (byte)7;
		if(annexCount == 0) {
			mask--;
		}
		// 8 covers the count byte, the six mandatory tag bytes and one byte for the hasRead value,
		// which gets no size call of its own. The optional field adds a tag byte and the int's
		// size.
		int _len = 8;
			_len += PackBuffer.getLongSize(id);
			_len += PackBuffer.getLongSize(orgId);
			_len += PackBuffer.getStringSize(gmtCreate);
			_len += PackBuffer.getStringSize(title);
			_len += PackBuffer.getStringSize(contentIntro);

		if (mask != 6) {
		_len ++;
		_len += PackBuffer.getIntSize(annexCount);

		}

		return _len;
	}

//*********************************** packData 方法 ***************************************************
	/** itf's pack method */
	@Override
	public void packData(PackBuffer b) {
		byte mask = (byte)7;
		if(annexCount == 0) {
			mask--;
		}
		b.putByte((byte)mask);
			b.putByte((byte)2);
			b.putLong(id);

			b.putByte((byte)2);
			b.putLong(orgId);

			b.putByte((byte)3);
			b.putString(gmtCreate);

			b.putByte((byte)3);
			b.putString(title);

			// Tag 1 marks the boolean, and unpackData() checks for the same tag before
			// getBoolean().
			b.putByte((byte)1);
			b.putBoolean(hasRead);

			b.putByte((byte)3);
			b.putString(contentIntro);

		if (mask != 6) {
		b.putByte((byte)2);
		b.putInt(annexCount);

		}

	}
//*********************************** unpackData 方法 ***************************************************
	/** itf's unpack method */
	@Override
	public void unpackData(PackBuffer b) throws PackException  {
		byte mask = 7;
		int l = 0;
		// A count under six means a mandatory field is missing, and a length error is raised
		// before anything is read.
		byte item_ = b.getByte();
		if (item_ < 6) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		// Each mandatory field is a tag check followed by a read. A mismatched tag throws before
		// its value is read, and any fields already read stay assigned.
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

		if (!PackBuffer.matchType(b.getField().baseType, (byte)1)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		hasRead = b.getBoolean();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		contentIntro = b.getString();

		// A six-field message leaves annexCount at its current value, which is 0 for a new object.
		if (item_ < 7)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)2)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		annexCount = b.getInt();
		// Skips fields past the seventh so longer messages still decode.
		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
