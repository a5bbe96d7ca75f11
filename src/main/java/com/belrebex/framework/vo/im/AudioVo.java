/*
 * Holds the file path, duration and played flag of a voice message, and passes them through a
 * Parcel in the order path, duration, read.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The voice recording of an audio message; read says whether it was played.
 */
public class AudioVo implements Parcelable {
    private String path;
    private int duration;
    private boolean read;

    public AudioVo() {
    }

    public AudioVo(Parcel source) {
        path = source.readString();
        duration = source.readInt();
        // The flag travels as an int written as 1 or 0; when read back, any nonzero value becomes
        // true.
        read = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeInt(read ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<AudioVo> CREATOR = new Parcelable.Creator<AudioVo>() {
        @Override
        public AudioVo createFromParcel(Parcel in) {
            return new AudioVo(in);
        }

        @Override
        public AudioVo[] newArray(int size) {
            return new AudioVo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The setter's name differs from the isRead getter, but both act on the same read field.
     */
    public void setIsRead(boolean read) {
        this.read = read;
    }
}
