/*
 * Packs four optional string fields, all defaulting to empty, in the count-byte-then-tagged-fields
 * layout. size() and packData() trim empty strings from url backwards, so the count can be
 * anything from 0 to 4. unpackData() reads as many fields as that count says.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class AnnouncementLinkInfo implements PackStruct{
//*********************************** 变量定义 *************************************************
	/** 摘要 */
	protected String  digest = "";
	/** 消息类型 */
	protected String  type = "";
	/** 附加字段 */
	protected String  extra = "";
	/** URL */
	protected String  url = "";

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		ArrayList<String> f = new ArrayList<String>(4);
		f.add("digest");
		f.add("type");
		f.add("extra");
		f.add("url");
		return f;
	}
	/** 默认构造函数 */
	public AnnouncementLinkInfo(){
	}
	/** itf's get method */
	public String getDigest() {
		return digest;
	}
	/** itf's get method */
	public String getType() {
		return type;
	}
	/** itf's get method */
	public String getExtra() {
		return extra;
	}
	/** itf's get method */
	public String getUrl() {
		return url;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setDigest(String digest) {
		this.digest = digest;
	}
	/** itf's set method */
	public void setType(String type) {
		this.type = type;
	}
	/** itf's set method */
	public void setExtra(String extra) {
		this.extra = extra;
	}
	/** itf's set method */
	public void setUrl(String url) {
		this.url = url;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// Trimming stops at the first non-empty field from the end. An empty digest with url set
		// still gives 4, only digest set gives 1, and all four empty gives 0. A null field is not
		// equal to "", so it is never trimmed.
		byte mask = (byte)4;
		if("".equals(url)) {
			mask--;
			if("".equals(extra)) {
				mask--;
				if("".equals(type)) {
					mask--;
					if("".equals(digest)) {
						mask--;
					}
				}
			}
		}
		// Starts at 1 for the count byte. Each written field adds one tag byte plus its string
		// size, and the nesting counts the k-th field only when the count is at least k.
		int _len = 1;
		if (mask != 0) {
			_len ++;
			_len += PackBuffer.getStringSize(digest);

			if (mask != 1) {
			_len ++;
			_len += PackBuffer.getStringSize(type);

			if (mask != 2) {
			_len ++;
			_len += PackBuffer.getStringSize(extra);

			if (mask != 3) {
			_len ++;
			_len += PackBuffer.getStringSize(url);

			}

			}

			}

		}

		return _len;
	}

//*********************************** packData 方法 ***************************************************
	/** itf's pack method */
	@Override
	public void packData(PackBuffer b) {
		byte mask = (byte)4;
		if("".equals(url)) {
			mask--;
			if("".equals(extra)) {
				mask--;
				if("".equals(type)) {
					mask--;
					if("".equals(digest)) {
						mask--;
					}
				}
			}
		}
		// With a count of 0, nothing but this byte is written.
		b.putByte((byte)mask);
		if (mask != 0) {
			b.putByte((byte)3);
			b.putString(digest);

			if (mask != 1) {
			b.putByte((byte)3);
			b.putString(type);

			if (mask != 2) {
			b.putByte((byte)3);
			b.putString(extra);

			if (mask != 3) {
			b.putByte((byte)3);
			b.putString(url);

			}

			}

			}

		}

	}
//*********************************** unpackData 方法 ***************************************************
	/** itf's unpack method */
	@Override
	public void unpackData(PackBuffer b) throws PackException  {
		byte mask = 4;
		int l = 0;
		// Unlike the structs with mandatory fields, a count of 0 is valid here and leaves every
		// field unchanged.
		byte item_ = b.getByte();
		if (item_ < 1)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		digest = b.getString();
		// Each early return leaves the remaining fields at their current values.
		if (item_ < 2)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		type = b.getString();
		if (item_ < 3)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		extra = b.getString();
		if (item_ < 4)
			return;
		
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		url = b.getString();
		// Fields beyond the four known ones are skipped.
		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
