/*
 * Holds the two strings of sticker data, md5 and gifMd5, which SmileMessageVo stores as JSON and
 * writes into its parcel. The class does not implement Parcelable, but it has the same shape:
 * writeToParcel and the Parcel constructor handle md5 first, then gifMd5.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

public class SmileVo {
    private String md5;
	private String gifMd5;

    public SmileVo() {
    }

	/**
	 * The write order must stay md5 then gifMd5, or the Parcel constructor will read the values
	 * into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(md5);
		dest.writeString(gifMd5);
	}
	
	public SmileVo(Parcel source) {
		md5 = source.readString();
        gifMd5 = source.readString();
	}

	public SmileVo(String md5,String gifMd5) {
		this.md5 = md5;
        this.gifMd5 = gifMd5;
	}

	public int describeContents() {
		return 0;
	}
	
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SmileVo> CREATOR = new Parcelable.Creator<SmileVo>() {  
        @Override  
        public SmileVo createFromParcel(Parcel in) {  
            return new SmileVo(in);  
        }  
        @Override  
        public SmileVo[] newArray(int size) {  
            return new SmileVo[size];  
        }
    };
	
	public String getGifMd5() {
		return gifMd5;
	}

	public void setGifMd5(String gifMd5) {
		this.gifMd5 = gifMd5;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
