/*
 * Pairs a string id with a sorted map from long keys to OrgStatus values, packed as a two-field
 * struct. The id goes out as a string tag and value. The map goes out as map, key and value tags,
 * the entry count, and each key followed by its packed OrgStatus. Keys are written in ascending
 * order because the map is a TreeMap. unpackData() checks both tags, bounds the entry count and
 * rebuilds the map.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PsnAnnouncementRecorderEntry implements PackStruct{
//*********************************** 变量定义 *************************************************
	/** 公告id */
	protected String  id;
	/** 公告记录 */
	protected TreeMap<Long,OrgStatus>  recorders;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		ArrayList<String> f = new ArrayList<String>(2);
		f.add("id");
		f.add("annou_psn_recorder");
		return f;
	}
	/** 默认构造函数 */
	public PsnAnnouncementRecorderEntry(){
	}
	/** itf's get method */
	public String getId() {
		return id;
	}
	/** itf's get method */
	public TreeMap<Long,OrgStatus> getRecorders() {
		return recorders;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setId(String id) {
		this.id = id;
	}
	/** itf's set method */
	public void setRecorders(TreeMap<Long,OrgStatus> recorders) {
		this.recorders = recorders;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// 5 is the count byte, the id's tag byte and the three map header bytes. The id adds its
		// string size, and each entry adds its key size plus the OrgStatus's own size().
		int _len = 5;
			_len += PackBuffer.getStringSize(id);

				
		if (recorders == null) {
			_len ++;
		} else {
			_len += PackBuffer.getIntSize(recorders.size());
			for(Map.Entry<Long,OrgStatus> item : recorders.entrySet()) {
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
		b.putByte((byte)3);
		b.putString(id);

		b.putByte((byte)5);
		b.putByte((byte)2);
		b.putByte((byte)6);

		// A null map is sent as one zero byte. A non-null map must hold no null values, since each
		// one is sized and packed.
		if (recorders == null) {
			b.putByte((byte)0);
		} else {
			b.putInt(recorders.size());
			for(Map.Entry<Long,OrgStatus> item :  recorders.entrySet()) {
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
		// A count below two means the id or the map is missing.
		if (item_ < 2) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(b.getField().baseType, (byte)3)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id = b.getString();

		if (!PackBuffer.matchType(b.getField().baseType, (byte)5)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
        l = b.getInt();
        // Counts outside 0 to 10485760 are rejected before any entry is read.
        if (l > 10485760 || l < 0){
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        // The old map is replaced by a new one even when the count is 0, and duplicate keys leave
        // the last value read.
        recorders = new TreeMap<Long,OrgStatus>();
        for(int i=0;i<l;i++) {
            Long _recorders_k = null;
            OrgStatus _recorders_v = null;
            _recorders_k = new Long(b.getLong());

            if (_recorders_v == null) {
                _recorders_v = new OrgStatus();
            }
            _recorders_v.unpackData(b);
            recorders.put(_recorders_k,_recorders_v);
        }

		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
