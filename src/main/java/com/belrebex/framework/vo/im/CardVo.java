/*
 * Holds the card id and organisation name that a card message carries, and moves them through a
 * Parcel with cardId written first, then orgName.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The business card a card message carries.
 */
public class CardVo implements Parcelable {
    private String cardId;
    private String orgName;

    public CardVo() {
    }

    /**
     * Reads in the same order that writeToParcel writes; swapping the two would put the
     * organisation name into cardId.
     */
    public CardVo(Parcel source) {
        cardId = source.readString();
        orgName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(orgName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a CardVo from a Parcel; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<CardVo> CREATOR = new Parcelable.Creator<CardVo>() {
        @Override
        public CardVo createFromParcel(Parcel in) {
            return new CardVo(in);
        }

        @Override
        public CardVo[] newArray(int size) {
            return new CardVo[size];
        }
    };

    public String getOrgName() {
        return orgName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
