package com.belrebex.mail.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fsck.k9.mail.Flag;

/**
 * Points at a stored message (account uuid, folder name, uid), with the flag telling what the
 * composer does with it, such as DRAFT; passed between screens as a Parcelable.
 */
public class MessageReference implements Parcelable {
    /**
     * The creator is a separate class and must read exactly what writeToParcel writes, in the same
     * order.
     */
    public static final Creator<MessageReference> CREATOR = new MessageReferenceCreator();

    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final Flag flag;

    /**
     * No field is checked for null here, and flag is often absent.
     */
    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }

    public Flag getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order MessageReferenceCreator reads: uid, account uuid, folder, flag name. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(accountUuid);
        dest.writeString(folderName);
        // A null flag is written as a null string, so the reading side has to map null back to no
        // flag.
        dest.writeString(flag == null ? null : flag.name());
    }
}
