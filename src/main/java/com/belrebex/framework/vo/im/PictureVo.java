/*
 * Describes one picture by local path, remote URL, pixel size and a GIF flag, and passes it
 * through Android parcels. The flag travels as an int, and the Parcel constructor reads the fields
 * in the order writeToParcel writes them, which both sides must keep.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of an image message; travels as JSON and in parcels.
 */
public class PictureVo implements Parcelable {
    private String path;
    private String url;
    private int width;
    private int height;
    private boolean gif;

    public PictureVo() {
    }

    public PictureVo(Parcel source) {
        path = source.readString();
        url = source.readString();
        width = source.readInt();
        height = source.readInt();
        // Any nonzero int reads as true; writeToParcel only ever writes 1 or 0, so a round trip
        // keeps the flag.
        gif = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(gif ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PictureVo> CREATOR = new Parcelable.Creator<PictureVo>() {
        @Override
        public PictureVo createFromParcel(Parcel in) {
            return new PictureVo(in);
        }

        @Override
        public PictureVo[] newArray(int size) {
            return new PictureVo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isGif() {
        return gif;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets the flag that isGif returns and that writeToParcel encodes as 1 or 0.
     */
    public void setIsGif(boolean gif) {
        this.gif = gif;
    }
}
