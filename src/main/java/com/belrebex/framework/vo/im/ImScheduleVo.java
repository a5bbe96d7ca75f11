/*
 * Holds a schedule's uid, name, time and voice note URL with its duration, and moves them through
 * Android parcels. The Parcel constructor reads in the exact order writeToParcel writes (string,
 * string, long, string, int), so both must change together. CREATOR builds instances from a parcel
 * through that constructor.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The schedule a schedule message carries, with its voice note.
 */
public class ImScheduleVo implements Parcelable {
    private String uid;
    private String name;
    private long time;
    private String audioUrl;
    private int duration;

    public ImScheduleVo() {
    }

    /**
     * Mirrors writeToParcel field by field; reading the long time out of place would misalign the
     * audio URL and duration that follow it.
     */
    public ImScheduleVo(Parcel source) {
        uid = source.readString();
        name = source.readString();
        time = source.readLong();
        audioUrl = source.readString();
        duration = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(audioUrl);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and numbers, no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<ImScheduleVo> CREATOR = new Parcelable.Creator<ImScheduleVo>() {
        @Override
        public ImScheduleVo createFromParcel(Parcel in) {
            return new ImScheduleVo(in);
        }

        @Override
        public ImScheduleVo[] newArray(int size) {
            return new ImScheduleVo[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Returned as written by setDuration; nothing here checks its range or its unit.
     */
    public int getDuration() {
        return duration;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
