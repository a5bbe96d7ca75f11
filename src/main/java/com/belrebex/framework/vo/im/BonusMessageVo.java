/*
 * Extends MessageVo with an optional BonusVo carried as JSON in the message's extra field. The
 * database and network loaders let the base class fill the shared fields and then parse extra into
 * bonusVo. The database getters put the serialized bonusVo back into extra. The Parcel form is the
 * base fields, a presence int and then the BonusVo's long and int when present.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class BonusMessageVo extends MessageVo {
    public BonusVo bonusVo;

    public BonusMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // Parsing happens only for a non-empty extra, so rows without one leave bonusVo as it was.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            bonusVo = gson.fromJson(g.getExtra(), BonusVo.class);
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        // Single-chat rows follow the same rule: an empty extra means no parse and no change to
        // bonusVo.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            bonusVo = gson.fromJson(g.getExtra(), BonusVo.class);
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        // A null bonusVo keeps whatever extra the base row already holds instead of clearing it.
        if (bonusVo != null) {
            g.setExtra(AppHelper.toJson2(bonusVo));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        // Same as the group case: extra is set only when a bonus payload exists.
        if (bonusVo != null) {
            message.setExtra(AppHelper.toJson2(bonusVo));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage m) {
        super.setFromNet(m);
        // Extdata bytes are turned into a string with the platform default charset and then
        // parsed; parse errors are discarded.
        String extra = new String(m.getExtdata());
        try {
            Gson gson = new Gson();
            bonusVo = gson.fromJson(extra, BonusVo.class);
        } catch (Exception e) {
        }

    }

    /**
     * Fields are read in the same order writeToParcel writes them: base first, then a presence
     * flag, then bonusVo when present.
     */
    public BonusMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            bonusVo = new BonusVo(in);
        }
    }

    /**
     * Creates instances from a parcel by calling the Parcel constructor, which reads base fields,
     * the flag and the optional bonus.
     */
    public static final Creator<BonusMessageVo> CREATOR = new Creator<BonusMessageVo>() {

        @Override
        public BonusMessageVo createFromParcel(Parcel source) {
            return new BonusMessageVo(source);
        }

        @Override
        public BonusMessageVo[] newArray(int size) {
            return new BonusMessageVo[size];
        }

    };

    /**
     * A presence flag precedes bonusVo, so a null bonusVo is parcelled as absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bonusVo != null ? 1 : 0);
        if (bonusVo != null) {
            bonusVo.writeToParcel(dest, flags);
        }
    }
}
