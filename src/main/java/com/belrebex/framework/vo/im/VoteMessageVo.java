/*
 * Carries a vote message whose VoteVo is stored as JSON in the message's extra text. The database
 * loaders and setFromNet parse that text with Gson, and the database savers serialize voteVo back
 * with AppHelper.toJson2. The parcel holds the base fields, then a presence int, then the VoteVo
 * fields when present. The Parcel constructor reads them back in that same order.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

/**
 *	投票消息对象
 *
 */
public class VoteMessageVo extends MessageVo{

	/**
	 * Null until some source supplies vote JSON.
	 */
	public VoteVo voteVo;

	public VoteMessageVo() {
		super();
	}

	@Override
	public void setGroupFromDb(GroupMessage msg) {
		super.setGroupFromDb(msg);
		// Unlike setFromNet, a Gson parse error here is not caught and reaches the caller.
		if(!TextUtils.isEmpty(msg.getExtra())){
			Gson gson = new Gson();
			voteVo = gson.fromJson(msg.getExtra(), VoteVo.class);	
		}
	};
	
	@Override
	public void setSingleFromDb(SingleMessage msg) {
		super.setSingleFromDb(msg);
		if(!TextUtils.isEmpty(msg.getExtra())){
			Gson gson = new Gson();
			voteVo = gson.fromJson(msg.getExtra(), VoteVo.class);	
		}
	};
	
	@Override
	public GroupMessage getGroupFromDb() {
		GroupMessage groupMessage = super.getGroupFromDb();
		// A null voteVo leaves extra as the base class set it.
		if(voteVo != null){
			groupMessage.setExtra(AppHelper.toJson2(voteVo));
		}
		return groupMessage;
	}
	
	@Override
	public SingleMessage getSingleFromDb() {
		SingleMessage singleMessage = super.getSingleFromDb();
		if(voteVo != null){
			singleMessage.setExtra(AppHelper.toJson2(voteVo));
		}
		return singleMessage;
	}
	
	@Override
	public void setFromNet(SyncMessage msg) {
		super.setFromNet(msg);
		// Decodes with the platform default charset; a parse failure is swallowed and leaves
		// voteVo unchanged.
		String extData = new String(msg.getExtdata());
		Gson gson = new Gson();
		try{
			voteVo = gson.fromJson(extData, VoteVo.class);
		}catch(Exception e){
		}
	}
	
	public VoteMessageVo(Parcel source) {
		super(source);
		// Vote data is read only when the writer marked it as present.
		if (source.readInt() != 0) {
			voteVo = new VoteVo(source);
		}
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A presence marker precedes the vote data so a message with no vote can be parcelled.
		dest.writeInt(voteVo != null ? 1 : 0);
		if (voteVo != null) {
			voteVo.writeToParcel(dest, flags);
		}
	}
	
    /**
     * Rebuilds messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<VoteMessageVo> CREATOR = new Parcelable.Creator<VoteMessageVo>() {  
        @Override  
        public VoteMessageVo createFromParcel(Parcel in) {  
            return new VoteMessageVo(in);  
        }  
        @Override  
        public VoteMessageVo[] newArray(int size) {  
            return new VoteMessageVo[size];  
        }
    };
	
	
}
