/*
 * Extends the base message with an optional picture, which is kept as JSON in the extra column of
 * both group and single message rows and is taken from the extdata bytes of a network sync
 * message. Each loader runs the base conversion first and then parses the picture, so the base
 * fields are filled even when the picture is missing or cannot be parsed. In a parcel the picture
 * follows the base fields, behind a one-byte presence flag.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class ImageMessageVo extends MessageVo {

    public PictureVo picture;

    public ImageMessageVo() {

    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // An empty or null extra leaves picture untouched.
        if (!TextUtils.isEmpty(g.getExtra())) {
            handlePicture(g.getExtra());
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        if (!TextUtils.isEmpty(g.getExtra())) {
            handlePicture(g.getExtra());
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        if (picture != null) {
            // Without a picture, the extra column keeps whatever value super.getGroupFromDb() left
            // in it.
            g.setExtra(AppHelper.toJson2(picture));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        if (picture != null) {
            message.setExtra(AppHelper.toJson2(picture));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage imSyncMessage) {
        super.setFromNet(imSyncMessage);
        if (imSyncMessage != null && imSyncMessage.getExtdata() != null) {
            // The bytes are decoded with the platform default charset, which is what the
            // String(byte[]) constructor uses.
            handlePicture(new String(imSyncMessage.getExtdata()));
        }
    }

    /**
     * Any parse failure is swallowed, and because the assignment then never happens, picture keeps
     * its previous value.
     */
    private void handlePicture(String str) {
        try {
            Gson gson = new Gson();
            picture = gson.fromJson(str, new TypeToken<PictureVo>() {
            }.getType());
        } catch (Exception e) {

        }
    }


    public ImageMessageVo(Parcel parcel) {
        super(parcel);
        // The picture is optional, preceded by a flag telling whether it was written.
        if (parcel.readByte() != 0) {
            picture = new PictureVo(parcel);
        }
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        super.writeToParcel(p, i);
        // A flag records whether a picture follows, so the reader knows how much to consume.
        p.writeByte((byte) (picture != null ? 1 : 0));
        if (picture != null) {
            picture.writeToParcel(p, i);
        }
    }


    public static final Parcelable.Creator<ImageMessageVo> CREATOR = new Parcelable.Creator<ImageMessageVo>() {
        @Override
        public ImageMessageVo createFromParcel(Parcel source) {
            return new ImageMessageVo(source);
        }

        @Override
        public ImageMessageVo[] newArray(int size) {
            return new ImageMessageVo[size];
        }
    };

}
