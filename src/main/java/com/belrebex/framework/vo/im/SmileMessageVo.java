/*
 * Carries a sticker message whose sticker data, a SmileVo, travels as JSON in the message's extra
 * text. The two database loaders and setFromNet all pass that text to handlePicture, which parses
 * it into smileVo. The two database savers write smileVo back into extra as JSON. When parcelled,
 * the base MessageVo fields come first, then a presence int, then the SmileVo fields; the Parcel
 * constructor reads them back in that same order.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class SmileMessageVo extends MessageVo{

	/**
	 * Null until some source supplies parseable sticker JSON.
	 */
	public SmileVo smileVo;
	
	@Override
	public void setGroupFromDb(GroupMessage msg) {
		super.setGroupFromDb(msg);
		// An empty or null extra skips parsing, so smileVo keeps whatever value it already had.
		if(!TextUtils.isEmpty(msg.getExtra())){
			handlePicture(msg.getExtra());
		}
	};
	
	@Override
	public void setSingleFromDb(SingleMessage msg) {
		super.setSingleFromDb(msg);
		if(!TextUtils.isEmpty(msg.getExtra())){
			handlePicture(msg.getExtra());
		}
	};
	
	@Override
	public GroupMessage getGroupFromDb() {
		GroupMessage groupMessage = super.getGroupFromDb();
		if(smileVo != null){
			// When smileVo is null, extra stays as the base class set it.
			groupMessage.setExtra(AppHelper.toJson2(smileVo));
		}
		return groupMessage;
	}
	
	@Override
	public SingleMessage getSingleFromDb() {
		SingleMessage singleMessage = super.getSingleFromDb();
		if(smileVo != null){
			singleMessage.setExtra(AppHelper.toJson2(smileVo));
		}
		return singleMessage;
	}
	
	@Override
	public void setFromNet(SyncMessage msg) {
		super.setFromNet(msg);
		if(msg != null && msg.getExtdata() != null){
			// Decodes the bytes with the platform default charset.
			String extdata = new String(msg.getExtdata());
			handlePicture(extdata);
		}
	}


	/**
	 * If Gson throws on malformed text, the exception is swallowed and smileVo keeps its previous
	 * value, because the assignment never runs.
	 */
	private void handlePicture(String extdata) {
		try{
			Gson gson = new Gson();
			Type type = new TypeToken<SmileVo>(){}.getType();
			smileVo = gson.fromJson(extdata, type);
		}catch(Exception e){
		}
	}
	
	public SmileMessageVo() {
		super();
	}
	
	public SmileMessageVo(Parcel source) {
		super(source);
		// Sticker fields are read only if the presence marker is set, matching writeToParcel,
		// which writes a zero marker and no sticker data when smileVo is null.
		if(source.readInt() != 0){
			smileVo = new SmileVo(source);
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(smileVo != null ? 1 : 0);
		if(smileVo != null){
			smileVo.writeToParcel(dest, flags);
		}
		
	}
	
    /**
     * Android uses this to rebuild the message through the Parcel constructor.
     */
    public static final Parcelable.Creator<SmileMessageVo> CREATOR = new Parcelable.Creator<SmileMessageVo>() {  
        @Override  
        public SmileMessageVo createFromParcel(Parcel in) {  
            return new SmileMessageVo(in);  
        }  
        @Override  
        public SmileMessageVo[] newArray(int size) {  
            return new SmileMessageVo[size];  
        }
    };
		
}
