/*
 * A Parcelable holding a long bonusId and an int type, each with a getter and a setter. It is
 * written and read as a fixed two-field layout, and other message classes nest that layout inside
 * their own parcels.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusVo implements Parcelable {
    private long bonusId;
    private int type;

    public BonusVo() {

    }

    public long getBonusId() {
        return bonusId;
    }

    public void setBonusId(long bonusId) {
        this.bonusId = bonusId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is bonusId first, then type; the Parcel constructor reads a long and then an int,
     * so changing either side alone would misread every following field of an enclosing parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bonusId);
        dest.writeInt(type);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order, for example a long bonusId
     * of 42 and then an int type of 1.
     */
    public BonusVo(Parcel in) {
        bonusId = in.readLong();
        type = in.readInt();
    }

    public static final Creator<BonusVo> CREATOR = new Creator<BonusVo>() {

        @Override
        public BonusVo createFromParcel(Parcel source) {
            return new BonusVo(source);
        }

        @Override
        public BonusVo[] newArray(int size) {
            return new BonusVo[size];
        }

    };
}
