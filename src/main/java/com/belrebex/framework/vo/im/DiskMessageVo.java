/*
 * Extends MessageVo with an optional DiskVo stored as JSON in the message's extra field. The
 * database and network loaders let the base class populate the common fields and then parse extra
 * into disk. The database getters serialize disk back into extra. In a parcel, the base fields
 * come first, then a presence int, then the DiskVo fields when disk is set.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class DiskMessageVo extends MessageVo {
    public DiskVo disk;

    public DiskMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // Parsing is skipped when extra is null or empty, which leaves disk unchanged.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            disk = gson.fromJson(g.getExtra(), DiskVo.class);
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        // Single-chat rows are handled the same way: an empty extra means no parse.
        if (!TextUtils.isEmpty(g.getExtra())) {
            Gson gson = new Gson();
            disk = gson.fromJson(g.getExtra(), DiskVo.class);
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        // A null disk keeps the extra set by the base call; a present disk replaces it with its
        // JSON.
        if (disk != null) {
            g.setExtra(AppHelper.toJson2(disk));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        // Same conditional write of extra for single-chat rows.
        if (disk != null) {
            message.setExtra(AppHelper.toJson2(disk));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage m) {
        super.setFromNet(m);
        // Extdata bytes are decoded with the platform default charset, and a parse exception is
        // swallowed so that disk keeps its prior value.
        String extra = new String(m.getExtdata());
        try {
            Gson gson = new Gson();
            disk = gson.fromJson(extra, DiskVo.class);
        } catch (Exception e) {
        }

    }

    /**
     * Fields are read in the same order writeToParcel writes them: base first, then a presence
     * flag, then disk when present.
     */
    public DiskMessageVo(Parcel in) {
        super(in);
        if (in.readInt() != 0) {
            disk = new DiskVo(in);
        }
    }

    /**
     * Reconstructs instances by calling the Parcel constructor, whose read order matches
     * writeToParcel.
     */
    public static final Creator<DiskMessageVo> CREATOR = new Creator<DiskMessageVo>() {

        @Override
        public DiskMessageVo createFromParcel(Parcel source) {
            return new DiskMessageVo(source);
        }

        @Override
        public DiskMessageVo[] newArray(int size) {
            return new DiskMessageVo[size];
        }

    };

    /**
     * A presence flag precedes disk, so a null disk is parcelled as absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(disk != null ? 1 : 0);
        if (disk != null) {
            disk.writeToParcel(dest, flags);
        }
    }
}
