/*
 * Parcelable holder that splits a vote's attenders into voted and notVoted lists; Gson fills it in
 * GetVoteMembersDetailRequest. writeToParcel writes voted before notVoted, and the Parcel
 * constructor reads them back in that same order, so the two must stay in step.
 */
package com.belrebex.framework.service.vote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VoteMembers implements Parcelable {
    public List<VoteMember> voted;
    public List<VoteMember> notVoted;

    /**
     * Both lists stay null until they are assigned or filled by Gson.
     */
    public VoteMembers(){}

    /**
     * The read order here must match writeToParcel; swapping either one would exchange the two
     * lists.
     */
    VoteMembers(Parcel in) {
        voted = new ArrayList<>();
        notVoted = new ArrayList<>();
        // Uses VoteMember's own class loader to rebuild list items.
        in.readList(voted, VoteMember.class.getClassLoader());
        in.readList(notVoted, VoteMember.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(voted);
        parcel.writeList(notVoted);
    }

    public static final Parcelable.Creator<VoteMembers> CREATOR = new Parcelable.Creator<VoteMembers>() {

        @Override
        public VoteMembers createFromParcel(Parcel parcel) {
            return new VoteMembers(parcel);
        }

        @Override
        public VoteMembers[] newArray(int i) {
            return new VoteMembers[i];
        }
    };
}
