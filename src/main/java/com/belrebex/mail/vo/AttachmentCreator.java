/*
 * Parcelable creator that rebuilds an Attachment through its Parcel constructor and makes typed
 * Attachment arrays, so the untyped interface methods still return Attachment objects.
 */
package com.belrebex.mail.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachmentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readAttachment(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAttachmentArray(size);
    }

    public Attachment readAttachment(Parcel source) {

        return new Attachment(source);

    }

    public Attachment[] newAttachmentArray(int size) {
        return new Attachment[size];
    }
}
