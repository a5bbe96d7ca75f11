/*
 * Extends the base message with an optional mail payload. The payload is stored as JSON through
 * JsonUtils in the extra column of group and single message rows, and it is parsed from a sync
 * message's extdata bytes. Each conversion runs the base version first and then handles the
 * payload. In a parcel the payload comes after the base fields, behind an int presence flag.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.common.JsonUtils;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;

public class MailMessageVo extends MessageVo {

    public MailVo mMailVo;

    public MailMessageVo() {

    }

    /**
     * Reads in writeToParcel's order: the base MessageVo fields, the presence flag, then mMailVo
     * when present.
     */
    public MailMessageVo(Parcel parcel) {
        super(parcel);
        if (parcel.readInt() != 0) {
            mMailVo = new MailVo(parcel);
        }
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // Only a non-empty extra replaces mMailVo; otherwise the current payload stays.
        if (!TextUtils.isEmpty(g.getExtra())) {
            mMailVo = JsonUtils.fromJson(g.getExtra(), MailVo.class);
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        if (!TextUtils.isEmpty(g.getExtra())) {
            mMailVo = JsonUtils.fromJson(g.getExtra(), MailVo.class);
        }

    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        // A null payload writes no extra, so the column keeps the value from the base conversion.
        if (mMailVo != null) {
            g.setExtra(JsonUtils.toJson(mMailVo));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        if (mMailVo != null) {
            message.setExtra(JsonUtils.toJson(mMailVo));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage imSyncMessage) {
        super.setFromNet(imSyncMessage);
        // Needs imSyncMessage and its extdata to be non-null, because neither is checked before
        // decoding. The bytes are read with the platform default charset.
        mMailVo = JsonUtils.fromJson(new String(imSyncMessage.getExtdata()), MailVo.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // A leading flag tells whether the mail payload follows.
        parcel.writeInt(mMailVo != null ? 1 : 0);
        if (mMailVo != null) {
            mMailVo.writeToParcel(parcel, i);
        }
    }

    public static final Parcelable.Creator<MailMessageVo> CREATOR = new Parcelable.Creator<MailMessageVo>() {
        @Override
        public MailMessageVo createFromParcel(Parcel source) {
            return new MailMessageVo(source);
        }

        @Override
        public MailMessageVo[] newArray(int size) {
            return new MailMessageVo[size];
        }
    };
}
