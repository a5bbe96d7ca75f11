/*
 * Extends MessageVo with an optional AssistantVo payload that is carried in the message's extra
 * field. Loading from either kind of database row, or from a network SyncMessage, first lets the
 * base class fill the common fields and then parses the extra JSON into assistantVo. Saving
 * reverses this by serializing assistantVo back into the row's extra. Parcelling appends a
 * presence flag and the payload after the base fields, and the Parcel constructor reads them back
 * in that order.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class AssistantMessageVo extends MessageVo {
    public AssistantVo assistantVo;

    public AssistantMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // A null or empty extra skips parsing, so assistantVo keeps whatever value it already had,
        // which is null on a fresh instance.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            assistantVo = gson.fromJson(g.getExtra(), AssistantVo.class);
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        // Same rule as the group path: parsing runs only when the single-chat row has non-empty
        // extra.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            assistantVo = gson.fromJson(g.getExtra(), AssistantVo.class);
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        // The base row is built first; extra is overwritten only when assistantVo is set,
        // otherwise the value from the base call stays.
        GroupMessage g = super.getGroupFromDb();
        if (assistantVo != null) {
            g.setExtra(AppHelper.toJson2(assistantVo));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        if (assistantVo != null) {
            message.setExtra(AppHelper.toJson2(assistantVo));
        }

        return message;
    }

    @Override
    public void setFromNet(SyncMessage m) {
        super.setFromNet(m);
        // The raw extdata bytes are decoded with the platform default charset before they are
        // parsed as JSON.
        String extra = new String(m.getExtdata());
        try {
            Gson gson = new Gson();
            // A parse exception is caught and discarded, which leaves assistantVo at its previous
            // value.
            assistantVo = gson.fromJson(extra, AssistantVo.class);
        } catch (Exception e) {
        }

    }

    /**
     * Fields are read in the same order writeToParcel writes them: base first, then a presence
     * flag, then assistantVo when present.
     */
    public AssistantMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            assistantVo = new AssistantVo(in);
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, so that constructor's read order has to
     * match writeToParcel.
     */
    public static final Creator<AssistantMessageVo> CREATOR = new Creator<AssistantMessageVo>() {

        @Override
        public AssistantMessageVo createFromParcel(Parcel source) {
            return new AssistantMessageVo(source);
        }

        @Override
        public AssistantMessageVo[] newArray(int size) {
            return new AssistantMessageVo[size];
        }

    };

    /**
     * A presence flag precedes assistantVo, so a null assistantVo is parcelled as absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(assistantVo != null ? 1 : 0);
        if (assistantVo != null) {
            assistantVo.writeToParcel(dest, flags);
        }
    }
}
