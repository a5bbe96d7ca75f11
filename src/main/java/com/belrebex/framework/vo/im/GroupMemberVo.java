/*
 * Holds one group member and converts it between the GroupMember database row, a network UserInfo
 * paired with a group id, and an Android Parcel. The setFrom methods fill this object in place and
 * return it, so a call can be chained onto the constructor. isRead travels only through the
 * parcel, because the database and network conversions neither read nor write it.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.database.generator.GroupMember;

public class GroupMemberVo implements Parcelable {

    public long cid;
    public String uid;
    public String name;
    public boolean isRead;
    public boolean isActive;

    public GroupMemberVo() {

    }

    /**
     * Copies the group id, user id, name and active flag from the row, and isRead keeps whatever
     * value it already had.
     */
    public GroupMemberVo setFromDb(GroupMember groupMember) {
        cid = groupMember.getCid();
        uid = groupMember.getUid();
        name = groupMember.getUserName();
        isActive = groupMember.getIsActive();
        return this;
    }

    public GroupMember getFromDb() {
        GroupMember groupMember = new GroupMember();
        groupMember.setCid(cid);
        groupMember.setUid(uid);
        groupMember.setUserName(name);
        groupMember.setIsActive(isActive);
        return groupMember;
    }

    public GroupMemberVo setFromNet(long cid, UserInfo userInfo) {
        this.cid = cid;
        uid = userInfo.getUserId();
        name = userInfo.getUserName();
        isActive = userInfo.isActivate();
        return this;
    }


    /**
     * Reads the fields in exactly writeToParcel's order. Booleans travel as ints, where 1 means
     * true and any other value means false.
     */
    GroupMemberVo(Parcel parcel) {
        cid = parcel.readLong();
        uid = parcel.readString();
        name = parcel.readString();
        isRead = parcel.readInt() == 1;
        isActive = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(cid);
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeInt(isRead ? 1 : 0);
        parcel.writeInt(isActive ? 1 : 0);
    }

    public static final Creator<GroupMemberVo> CREATOR = new Creator<GroupMemberVo>() {

        @Override
        public GroupMemberVo[] newArray(int size) {
            return new GroupMemberVo[size];
        }

        @Override
        public GroupMemberVo createFromParcel(Parcel source) {
            return new GroupMemberVo(source);
        }
    };

}
