/*
 * Extends MessageVo with an optional AudioVo payload stored as JSON in the message's extra field.
 * Both database loaders and the network loader let the base class fill the common fields first and
 * then route the extra text through one shared parser. The database getters write the serialized
 * audio back into extra when it is present. For parcelling, the base fields are followed by an int
 * marker and, when the marker is non-zero, the AudioVo fields.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.qoffice.util.AppHelper;

public class AudioMessageVo extends MessageVo {
    public AudioVo audio;

    public AudioMessageVo() {
        super();
    }

    @Override
    public void setGroupFromDb(GroupMessage g) {
        super.setGroupFromDb(g);
        // A null or empty extra skips parsing and leaves audio unchanged.
        if (!TextUtils.isEmpty(g.getExtra())) {
            handleAudio(g.getExtra());
        }
    }

    @Override
    public void setSingleFromDb(SingleMessage g) {
        super.setSingleFromDb(g);
        if (!TextUtils.isEmpty(g.getExtra())) {
            handleAudio(g.getExtra());
        }
    }

    @Override
    public GroupMessage getGroupFromDb() {
        GroupMessage g = super.getGroupFromDb();
        if (audio != null) {
            // Extra is replaced only when audio is non-null; otherwise the base row's extra is
            // kept.
            g.setExtra(AppHelper.toJson2(audio));
        }
        return g;
    }

    @Override
    public SingleMessage getSingleFromDb() {
        SingleMessage message = super.getSingleFromDb();
        // Same rule for single-chat rows: a null audio leaves the extra produced by the base call
        // in place.
        if (audio != null) {
            message.setExtra(AppHelper.toJson2(audio));
        }
        return message;
    }

    @Override
    public void setFromNet(SyncMessage m) {
        super.setFromNet(m);
        // After the base fields are set, a missing message or missing extdata returns early, so
        // audio keeps its previous value.
        if (m == null || m.getExtdata() == null) {
            return;
        }
        // The bytes are decoded with the platform default charset before they are passed to the
        // shared parser.
        String extra = new String(m.getExtdata());
        handleAudio(extra);

    }

    /**
     * Serves both the database and the network paths: parses the extra JSON into an AudioVo
     * through a TypeToken, and any exception is swallowed so that audio keeps its prior value.
     */
    private void handleAudio(String extra) {
        try {
            Gson gson = new Gson();
            audio = gson.fromJson(extra, new TypeToken<AudioVo>() {
            }.getType());
        } catch (Exception e) {
        }
    }

    public AudioMessageVo(Parcel in) {
        super(in);
        // A non-zero marker means writeToParcel wrote an audio payload after it.
        if (in.readInt() != 0) {
            audio = new AudioVo(in);
        }
    }

    /**
     * Delegates to the Parcel constructor, which must consume exactly what writeToParcel produced.
     */
    public static final Creator<AudioMessageVo> CREATOR = new Creator<AudioMessageVo>() {

        @Override
        public AudioMessageVo createFromParcel(Parcel source) {
            return new AudioMessageVo(source);
        }

        @Override
        public AudioMessageVo[] newArray(int size) {
            return new AudioMessageVo[size];
        }

    };

    /**
     * audio is written only when present, after a marker that the parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(audio != null ? 1 : 0);
        if (audio != null) {
            audio.writeToParcel(dest, flags);
        }
    }
}
