/*
 * Holds the link card of an assistant message and passes it between Android components as a
 * Parcelable. writeToParcel writes the seven fields in a fixed order and the Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The link card of an assistant message.
 */
public class AssistantVo implements Parcelable {
    private String title;
    private String content;
    private String image;
    private String url;
    private String from;
    private String fromIcon;
    /**
     * Kept as an int flag and written with writeInt; this class gives it no further meaning.
     */
    private int isShare;

    public AssistantVo() {
    }

    /**
     * The reads must match writeToParcel exactly: title, content, image, url, from, fromIcon, then
     * isShare. Reading one out of place shifts every later value.
     */
    public AssistantVo(Parcel source) {
        title = source.readString();
        content = source.readString();
        image = source.readString();
        url = source.readString();
        from = source.readString();
        fromIcon = source.readString();
        isShare = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(from);
        dest.writeString(fromIcon);
        dest.writeInt(isShare);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances, so it must
     * stay public, static and under that name.
     */
    public static final Parcelable.Creator<AssistantVo> CREATOR = new Parcelable.Creator<AssistantVo>() {
        @Override
        public AssistantVo createFromParcel(Parcel in) {
            return new AssistantVo(in);
        }

        @Override
        public AssistantVo[] newArray(int size) {
            return new AssistantVo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromIcon(String fromIcon) {
        this.fromIcon = fromIcon;
    }
}
