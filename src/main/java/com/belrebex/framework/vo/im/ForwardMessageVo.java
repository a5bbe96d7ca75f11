/*
 * A Parcelable snapshot of a message to forward: a type code, content text, an outside flag with
 * optional paths, and at most one typed payload. The Parcel constructor reads type, content and
 * the flag, reads paths only for outside messages, and then uses the type to pick which single
 * payload class to read. writeToParcel writes the same header and then every non-null payload in a
 * fixed order. A round trip therefore reads back correctly only when paths is set exactly when
 * isOutSide is true and the only non-null payload is the one that matches type.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

public class ForwardMessageVo implements Parcelable {
    private int type;
    private String content;
    private PictureVo picture;
    private AudioVo audio;
    private DiskVo disk;
    private VoteVo vote;
    private CardVo card;
    private AssistantVo assistant;
    private SmileVo smile;
    private BonusVo bonusVo;
    private String[] paths;
    private boolean isOutSide;
    private MailVo mailVo;
    private ImScheduleVo scheduleVo;

    public ForwardMessageVo() {

    }

    public ForwardMessageVo(Parcel in) {
        // The header order here, type, content, flag and optional paths, has to match the first
        // writes in writeToParcel.
        type = in.readInt();
        content = in.readString();
        // Only the value 1 counts as outside; any other int read here gives false.
        isOutSide = (in.readInt() == 1);
        if (isOutSide) {
            // Paths are read only for outside messages, so the writer has to emit them in exactly
            // that case or every later field shifts.
            paths = in.createStringArray();
        }
        // the payload that follows depends on the message type code
        switch (type) {
            // For example, type 2 reads a PictureVo here, and every other payload field stays
            // null.
            case 2:
                picture = new PictureVo(in);
                break;
            case 3:
                audio = new AudioVo(in);
                break;
            case 7:
                card = new CardVo(in);
                break;
            case 5:
                disk = new DiskVo(in);
                break;
            case 6:
                vote = new VoteVo(in);
                break;
            case 12:
                smile = new SmileVo(in);
                break;
            case 16:
                mailVo = new MailVo(in);
                break;
            case 13:
                bonusVo = new BonusVo(in);
                break;
            // Three different type codes, 8, 10 and 18, all share the AssistantVo layout.
            case 8:
            case 10:
            case 18:
                assistant = new AssistantVo(in);
                break;
            case 17:
                scheduleVo = new ImScheduleVo(in);
                // A type with no case, such as 1, reads no payload, so the object carries only
                // type, content and paths.
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header in the order the Parcel constructor reads it: type, content, the
        // outside flag as 1 or 0, then paths.
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(isOutSide ? 1 : 0);
        // The writer checks paths for null rather than checking isOutSide, while the reader checks
        // the flag.
        if (paths != null) {
            dest.writeStringArray(paths);
        }
        // Every non-null payload is written in this fixed order, but the reader parses only the
        // one chosen by type, so only one payload should be set at a time.
        if (picture != null) {
            picture.writeToParcel(dest, flags);
        }
        if (audio != null) {
            audio.writeToParcel(dest, flags);
        }
        if (disk != null) {
            disk.writeToParcel(dest, flags);
        }
        if (vote != null) {
            vote.writeToParcel(dest, flags);
        }
        if (card != null) {
            card.writeToParcel(dest, flags);
        }
        if (assistant != null) {
            assistant.writeToParcel(dest, flags);
        }

        if (smile != null) {
            smile.writeToParcel(dest, flags);
        }
        if (bonusVo != null) {
            bonusVo.writeToParcel(dest, flags);
        }
        if (mailVo != null) {
            mailVo.writeToParcel(dest, flags);
        }
        if (scheduleVo != null) {
            scheduleVo.writeToParcel(dest, flags);
        }
    }

    /**
     * Restores instances through the Parcel constructor, which relies on type to decide which
     * payload follows the header.
     */
    public static final Creator<ForwardMessageVo> CREATOR = new Creator<ForwardMessageVo>() {
        public ForwardMessageVo createFromParcel(Parcel in) {
            return new ForwardMessageVo(in);
        }

        public ForwardMessageVo[] newArray(int size) {
            return new ForwardMessageVo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PictureVo getPicture() {
        return picture;
    }

    public void setPicture(PictureVo picture) {
        this.picture = picture;
    }

    public AudioVo getAudio() {
        return audio;
    }

    public void setAudio(AudioVo audio) {
        this.audio = audio;
    }

    public DiskVo getDisk() {
        return disk;
    }

    public void setDisk(DiskVo disk) {
        this.disk = disk;
    }

    public VoteVo getVote() {
        return vote;
    }

    public void setVote(VoteVo vote) {
        this.vote = vote;
    }

    public CardVo getCard() {
        return card;
    }

    public void setCard(CardVo card) {
        this.card = card;
    }

    public AssistantVo getAssistant() {
        return assistant;
    }

    public void setAssistant(AssistantVo assistant) {
        this.assistant = assistant;
    }

    public SmileVo getSmile() {
        return smile;
    }

    public void setSmile(SmileVo smile) {
        this.smile = smile;
    }

    public BonusVo getBonusVo() {
        return bonusVo;
    }

    public void setBonusVo(BonusVo bonusVo) {
        this.bonusVo = bonusVo;
    }

    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public boolean isOutSide() {
        return isOutSide;
    }

    public void setOutSide(boolean outSide) {
        isOutSide = outSide;
    }

    public MailVo getMailVo() {
        return mailVo;
    }

    public void setMailVo(MailVo mailVo) {
        this.mailVo = mailVo;
    }

    public ImScheduleVo getScheduleVo() {
        return scheduleVo;
    }

    public void setScheduleVo(ImScheduleVo scheduleVo) {
        this.scheduleVo = scheduleVo;
    }
}
