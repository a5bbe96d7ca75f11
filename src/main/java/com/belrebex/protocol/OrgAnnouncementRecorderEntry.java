/*
 * Packs a long id together with a sorted map from long keys to AccessPolicy values, always as two
 * fields. The id goes out as a long tag and value. The map goes out as three header bytes (map,
 * key and value tags), then the entry count, then each key followed by its AccessPolicy packed in
 * place. Because the map is a TreeMap, entries are written in ascending key order. size() mirrors
 * packData() by adding each value's own size().
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class OrgAnnouncementRecorderEntry implements PackStruct{
//*********************************** 变量定义 *************************************************
	/** 公告id */
	protected long  id;
	/** 公告记录 */
	protected TreeMap<Long,AccessPolicy>  recorders;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		ArrayList<String> f = new ArrayList<String>(2);
		f.add("id");
		f.add("annou_org_recorder");
		return f;
	}
	/** 默认构造函数 */
	public OrgAnnouncementRecorderEntry(){
	}
	/** itf's get method */
	public long getId() {
		return id;
	}
	/** itf's get method */
	public TreeMap<Long,AccessPolicy> getRecorders() {
		return recorders;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setId(long id) {
		this.id = id;
	}
	/** itf's set method */
	public void setRecorders(TreeMap<Long,AccessPolicy> recorders) {
		this.recorders = recorders;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// 5 is the count byte, the id's tag byte and the three map header bytes.
		int _len = 5;
			_len += PackBuffer.getLongSize(id);

				
		// A null map is written as a single zero byte, counted here as one byte. Every value in a
		// non-null map must be non-null, since its size() and packData() are called.
		if (recorders == null) {
			_len ++;
		} else {
			_len += PackBuffer.getIntSize(recorders.size());
			for(Map.Entry<Long,AccessPolicy> item : recorders.entrySet()) {
				_len += PackBuffer.getLongSize(item.getKey());
				_len += item.getValue().size();
			}
		}

		return _len;
	}

//*********************************** packData 方法 ***************************************************
	/** itf's pack method */
	@Override
	public void packData(PackBuffer b) {
		b.putByte((byte)2);
		b.putByte((byte)2);
		b.putLong(id);

		b.putByte((byte)5);
		b.putByte((byte)2);
		b.putByte((byte)6);

		if (recorders == null) {
			b.putByte((byte)0);
		} else {
			b.putInt(recorders.size());
			for(Map.Entry<Long,AccessPolicy> item :  recorders.entrySet()) {
				b.putLong(item.getKey());
				item.getValue().packData(b);
			}
		}

	}
//*********************************** unpackData 方法 ***************************************************
	/** itf's unpack method */
	@Override
	public void unpackData(PackBuffer b) throws PackException  {
		byte mask = 2;

		int l = 0;
		byte item_ = b.getByte();
		if (item_ < 2) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(b.getField().baseType, (byte)2)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id = b.getLong();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)5)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
        // The entry count must lie from 0 to 10485760; otherwise a length error is raised before
        // any map is built.
        l = b.getInt();
        if (l > 10485760 || l < 0){
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // A fresh TreeMap replaces the old one, and if a key repeats, put keeps the later value.
        recorders = new TreeMap<Long,AccessPolicy>();
        for(int i=0;i<l;i++) {
            Long _recorders_k = null;
            AccessPolicy _recorders_v = null;
            _recorders_k = new Long(b.getLong());

            if (_recorders_v == null) {
                _recorders_v = new AccessPolicy();
            }
            _recorders_v.unpackData(b);
            recorders.put(_recorders_k,_recorders_v);
        }

		// Skips fields beyond the two known ones.
		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
