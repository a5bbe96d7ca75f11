/*
 * Packs a sorted map from long keys to OrgStatus values as a one-field struct. The layout is a
 * count byte of 1, the map tag with key and value tags, then the entry count and each key with its
 * packed OrgStatus, in ascending key order. unpackData() reads the same layout back into a new
 * TreeMap.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PsnAnnouncementRecorderMap implements PackStruct{
//*********************************** 变量定义 *************************************************
	/** 公告记录 */
	protected TreeMap<Long,OrgStatus>  recorders;

//*********************************** get 方法 *************************************************
	public static ArrayList<String> fieldNames() {
		ArrayList<String> f = new ArrayList<String>(1);
		f.add("annou_psn_recorder");
		return f;
	}
	/** 默认构造函数 */
	public PsnAnnouncementRecorderMap(){
	}
	/** itf's get method */
	public TreeMap<Long,OrgStatus> getRecorders() {
		return recorders;
	}
//*********************************** set 方法 *************************************************
	/** itf's set method */
	public void setRecorders(TreeMap<Long,OrgStatus> recorders) {
		this.recorders = recorders;
	}

//*********************************** size 方法 ***************************************************
	/** itf's size method */
	@Override
	public int size() {
		// 4 counts the field-count byte and the three map header bytes. A null map adds one byte;
		// otherwise the size adds the entry count's size, each key's long size and each value's
		// size().
		int _len = 4;
				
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
		b.putByte((byte)1);
		b.putByte((byte)5);
		b.putByte((byte)2);
		b.putByte((byte)6);

		// A null map is written as a single zero byte where the entry count would go.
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
		byte mask = 1;

		int l = 0;
		byte item_ = b.getByte();
		// A count of 0 means the map is absent, and it is rejected as a length error.
		if (item_ < 1) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(b.getField().baseType, (byte)5)) {
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
        // The entry count is bounded to 0 through 10485760 before the map is allocated.
        l = b.getInt();
        if (l > 10485760 || l < 0){
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        recorders = new TreeMap<Long,OrgStatus>();
        for(int i=0;i<l;i++) {
            Long _recorders_k = null;
            OrgStatus _recorders_v = null;
            _recorders_k = new Long(b.getLong());

            if (_recorders_v == null) {
                _recorders_v = new OrgStatus();
            }
            // Each value decodes itself in place, so its unpackData() must consume exactly its own
            // bytes for the next key to be read correctly.
            _recorders_v.unpackData(b);
            recorders.put(_recorders_k,_recorders_v);
        }

		for(l=mask;l<item_;l++)
			b.skipField();
		return;
	}
}
