/*
 * Wraps a single string and packs it as a one-field struct: a count byte of 1, a string tag and
 * the string itself, with unpackData() reading the same layout back.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;

public class AnnouncementJsonArray implements PackStruct{
//*********************************** 变量定义 *************************************************
	protected String  jsonArray;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		ArrayList<String> f = new ArrayList<String>(1);
		f.add("jsonArr");
		return f;
	}
	/** 默认构造函数 */
	public AnnouncementJsonArray(){
	}
	/** itf's get method */
	public String getJsonArray() {
		return jsonArray;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setJsonArray(String jsonArray) {
		this.jsonArray = jsonArray;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// One byte for the field count, one for the string tag, then the string's own encoded
		// size.
		int _len = 1;
			_len ++;
			_len += PackBuffer.getStringSize(jsonArray);


		return _len;
	}

//*********************************** packData 方法 ***************************************************
	/** itf's pack method */
	@Override
	public void packData(PackBuffer b) {
		// The count is fixed at 1 because the only field is always written, even when it is empty.
		b.putByte((byte)1);

		b.putByte((byte)3);
		b.putString(jsonArray);


	}
//*********************************** unpackData 方法 ***************************************************
	/** itf's unpack method */
	@Override
	public void unpackData(PackBuffer b) throws PackException  {
		byte mask = 1;
		int l = 0;
		// A count below one means the string is missing. Counts above one are accepted, and the
		// extra fields are skipped at the end.
		byte item_ = b.getByte();
		if (item_ < 1) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		jsonArray = b.getString();
		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
