/*
 * Image entry with an id, a name and an index, made Parcelable so it can travel in a Bundle or
 * Intent. writeToParcel writes id, name and index in that order. ImageItemCreator rebuilds the
 * item through the Parcel constructor.
 */
package com.belrebex.qoffice.biz.selector.support;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable
{
	private long id;
	private String name;
    private int index;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public ImageItem()
	{
	}
	
    public int getIndex() {
      return index;
    }
    
    public void setIndex(int index) {
      this.index = index;
    }
	
	public ImageItem(long id, String name)
	{
		this.id=id;
		this.name=name;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeLong(id);
	    dest.writeString(name);
	    dest.writeInt(index);
	}

	public static final Creator<ImageItem> CREATOR = new ImageItemCreator();  
	
	/**
	 * Must read in the same order writeToParcel writes. Swapping two reads would assign the wrong
	 * values without raising any error.
	 */
	ImageItem(Parcel in)
	{
	    id = in.readLong(); 
	    name = in.readString(); 
	    index = in.readInt();
	}
}
