package com.belrebex.mail.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fsck.k9.mail.Flag;

final class MessageReferenceCreator implements Parcelable.Creator {
    public MessageReference createFromParcel(Parcel in) {
        return readMessageReference(in);
    }

    public MessageReference[] newArray(int size) {
        return newMessageReferenceArray(size);
    }

    public MessageReference readMessageReference(Parcel in) {
        String uid = in.readString();
        String accountUuid = in.readString();
        String folderName = in.readString();
        String flagName = in.readString();

        if (flagName != null) {
            Flag flag = Flag.valueOf(flagName);

            return new MessageReference(accountUuid, folderName, uid, flag);
        } else {
            return new MessageReference(accountUuid, folderName, uid, null);

        }
    }

    public MessageReference[] newMessageReferenceArray(int size) {
        return new MessageReference[size];
    }
}
