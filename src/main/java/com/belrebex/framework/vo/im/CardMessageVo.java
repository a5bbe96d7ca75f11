/*
 * Extends MessageVo with an optional CardVo carried as JSON in the message's extra field. Each
 * loader fills the base fields through the superclass and then parses extra into cardVo. The
 * database getters write the serialized cardVo back into extra. Parcelling adds a presence int
 * after the base fields, followed by the CardVo when it is set.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class CardMessageVo extends MessageVo {
    public CardVo cardVo;

    public CardMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // A null or empty extra bypasses parsing, so cardVo is left as it was.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            cardVo = gson.fromJson(g.getExtra(), CardVo.class);
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        // Single-chat rows use the same check before they parse the card JSON.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            cardVo = gson.fromJson(g.getExtra(), CardVo.class);
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        // Extra is overwritten only when a card exists, so a null cardVo preserves the extra from
        // the base row.
        if (cardVo != null) {
            g.setExtra(AppHelper.toJson2(cardVo));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        // The same conditional overwrite applies to single-chat rows.
        if (cardVo != null) {
            message.setExtra(AppHelper.toJson2(cardVo));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage m) {
        super.setFromNet(m);
        // Extdata is decoded with the platform default charset; a failed parse is caught and
        // ignored, which keeps the previous cardVo.
        String extra = new String(m.getExtdata());
        try {
            Gson gson = new Gson();
            cardVo = gson.fromJson(extra, CardVo.class);
        } catch (Exception e) {
        }

    }

    /**
     * Fields are read in the same order writeToParcel writes them: base first, then a presence
     * flag, then cardVo when present.
     */
    public CardMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            cardVo = new CardVo(in);
        }
    }

    /**
     * Builds instances through the Parcel constructor, which has to mirror the order that
     * writeToParcel uses.
     */
    public static final Creator<CardMessageVo> CREATOR = new Creator<CardMessageVo>() {

        @Override
        public CardMessageVo createFromParcel(Parcel source) {
            return new CardMessageVo(source);
        }

        @Override
        public CardMessageVo[] newArray(int size) {
            return new CardMessageVo[size];
        }

    };

    /**
     * A presence flag precedes cardVo, so a null cardVo is parcelled as absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cardVo != null ? 1 : 0);
        if (cardVo != null) {
            cardVo.writeToParcel(dest, flags);
        }
    }
}
