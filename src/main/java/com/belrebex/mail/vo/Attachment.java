package com.belrebex.mail.vo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment of a message being written: where its content is, how far it is loaded, and the
 * loader that loads it; passed in bundles as a Parcelable.
 */
public class Attachment implements Parcelable {

    /**
     * The state is parcelled by name, so renaming a constant makes valueOf fail on a parcel
     * written under the old name.
     */
    public enum LoadingState {
        URI_ONLY,
        METADATA,
        COMPLETE,
        CANCELLED
    }

    public static final Creator<Attachment> CREATOR = new AttachmentCreator();

    public LoadingState state;
    public Uri uri;
    public String contentType;
    public String name;
    public long size;
    /** The copy of the content on the device, once loaded. */
    public String filename;
    public int loaderId;

    public Attachment() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods.
     */
    Attachment(Parcel in) {
        state = LoadingState.valueOf(in.readString());
        uri = in.readParcelable(Uri.class.getClassLoader());
        contentType = in.readString();
        name = in.readString();
        size = in.readLong();
        filename = in.readString();
        loaderId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The state must be set before parcelling, because name() on a null state throws.
        dest.writeString(state.name());
        dest.writeParcelable(uri, flags);
        dest.writeString(contentType);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(filename);
        dest.writeInt(loaderId);
    }
}
