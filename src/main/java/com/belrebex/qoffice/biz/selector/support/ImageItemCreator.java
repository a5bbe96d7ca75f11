/*
 * Parcelable.Creator for ImageItem. createFromParcel rebuilds one item through ImageItem's
 * package-private Parcel constructor, and newArray returns an array of the requested size filled
 * with nulls.
 */
package com.belrebex.qoffice.biz.selector.support;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator<ImageItem> {
	@Override
	public ImageItem createFromParcel(Parcel in) {
		return readItem(in);
    }

	@Override
	public ImageItem[] newArray(int size) {
		return newItemArray(size);
	}
	
	public ImageItem readItem(Parcel in) {
		return new ImageItem(in);
	}

	public ImageItem[] newItemArray(int size) {
		return new ImageItem[size];
	}
}
