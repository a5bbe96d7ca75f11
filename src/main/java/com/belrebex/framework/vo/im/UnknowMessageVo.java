/*
 * Stores a message's extra payload as raw, unparsed text. The database loaders and setFromNet copy
 * that text in, the database savers copy it out, and the parcel adds it after the base fields.
 * Because the payload is never interpreted, a message of a type the client does not handle keeps
 * its extra data through a round trip to storage.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;

/**
 *	扩展字段json消息类，未知消息
 *
 */
public class UnknowMessageVo extends MessageVo{

	/**
	 * Raw extra text; null until a database record or network message supplies some.
	 */
	public String extra;

	/**
	 * Reads extra after the base fields, in the same order that writeToParcel writes them; a null
	 * string comes back as null.
	 */
	public UnknowMessageVo(Parcel source) {
		super(source);
		extra = source.readString();
	}

	public UnknowMessageVo() {
		super();
	}

	@Override
	public void setGroupFromDb(GroupMessage msg) {
		super.setGroupFromDb(msg);
		// An empty extra leaves the field unchanged instead of overwriting it with an empty value.
		if(!TextUtils.isEmpty(msg.getExtra())){
			extra = msg.getExtra();
		}
	}

	@Override
	public void setSingleFromDb(SingleMessage msg) {
		super.setSingleFromDb(msg);
		if(!TextUtils.isEmpty(msg.getExtra())){
			extra = msg.getExtra();
		}
	}

	@Override
	public GroupMessage getGroupFromDb() {
		GroupMessage groupMessage = super.getGroupFromDb();
		// An empty or null extra leaves the record's extra as the base class set it.
		if(!TextUtils.isEmpty(extra)){
			groupMessage.setExtra(extra);
		}
		return groupMessage;
	}

	@Override
	public SingleMessage getSingleFromDb() {
		SingleMessage singleMessage = super.getSingleFromDb();
		if(!TextUtils.isEmpty(extra)){
			singleMessage.setExtra(extra);
		}
		return singleMessage;
	}
	
	@Override
	public void setFromNet(SyncMessage msg) {
		super.setFromNet(msg);
		// Decoded with the platform default charset; a message without extdata leaves extra unset.
		if (msg.getExtdata() != null) {
			extra = new String(msg.getExtdata());
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(extra);
	}

		
    public static final Parcelable.Creator<UnknowMessageVo> CREATOR = new Parcelable.Creator<UnknowMessageVo>() {  
        @Override  
        public UnknowMessageVo createFromParcel(Parcel in) {  
            return new UnknowMessageVo(in);
        }  
        @Override  
        public UnknowMessageVo[] newArray(int size) {  
            return new UnknowMessageVo[size];  
        }
    };
}
