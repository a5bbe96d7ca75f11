/*
 * Holds a vote's id and its time, both as strings, and carries them through Android parcels; the
 * Parcel constructor reads voteId then time, the order writeToParcel writes them.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The vote a vote message points at.
 */
public class VoteVo implements Parcelable {
    private String voteId;
    /**
     * Kept as a string as received; nothing here parses or checks its format.
     */
    private String time;

    public VoteVo() {
    }

    public VoteVo(Parcel source) {
        voteId = source.readString();
        time = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteId);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; unparcelling goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<VoteVo> CREATOR = new Parcelable.Creator<VoteVo>() {
        @Override
        public VoteVo createFromParcel(Parcel in) {
            return new VoteVo(in);
        }

        @Override
        public VoteVo[] newArray(int size) {
            return new VoteVo[size];
        }
    };

    public String getVoteId() {
        return voteId;
    }

    public String getTime() {
        return time;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
