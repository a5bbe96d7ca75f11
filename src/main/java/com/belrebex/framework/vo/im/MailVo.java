/*
 * Holds the mail payload of a mail message: its content, original URL, share flag, send time and
 * sender. MailMessageVo writes and reads it inline through writeToParcel and the Parcel
 * constructor, after its own presence flag.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

public class MailVo {
    /**
     * 邮件内容&语音播报内容
     */
    private String mContent;
    /**
     * 邮件原文地址
     */
    private String mUrl;
    /**
     * 是否开启客户分享，1：开启0：关闭
     */
    private int isShare;

    /**
     * Goes into the parcel as a long, between the share flag and the sender.
     */
    private long sendTime;

    private String sender;

    public MailVo() {

    }

    /**
     * The field order must match writeToParcel exactly, because the parcel holds values without
     * names. Changing the order in only one of the two methods shifts every later read.
     */
    public MailVo(Parcel parcel) {
        mContent = parcel.readString();
        mUrl = parcel.readString();
        isShare = parcel.readInt();
        sendTime = parcel.readLong();
        sender = parcel.readString();
    }

    public void writeToParcel(Parcel p, int i) {
        p.writeString(mContent);
        p.writeString(mUrl);
        p.writeInt(isShare);
        p.writeLong(sendTime);
        p.writeString(sender);
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Builds each instance through the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<MailVo> CREATOR = new Parcelable.Creator<MailVo>() {
        @Override
        public MailVo createFromParcel(Parcel source) {
            return new MailVo(source);
        }

        @Override
        public MailVo[] newArray(int size) {
            return new MailVo[size];
        }
    };
}
