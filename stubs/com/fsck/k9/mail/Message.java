// Stand-in for the K-9 mail library's message: a part with a uid, the folder it came from, flags and envelope fields.
package com.fsck.k9.mail;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public abstract class Message implements Part {

    public enum RecipientType {
        TO,
        CC,
        BCC
    }

    private String uid;
    private Folder folder;
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
    private Date internalDate;
    private int size;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The folder this message was listed from, or null for a message built here. */
    public Folder getFolder() {
        return folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public boolean isSet(Flag flag) {
        return flags.contains(flag);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    public Set<Flag> getFlags() {
        return Collections.unmodifiableSet(EnumSet.copyOf(flags));
    }

    /** When the server received the message, or null when that is not known. */
    public Date getInternalDate() {
        return internalDate;
    }

    public void setInternalDate(Date internalDate) {
        this.internalDate = internalDate;
    }

    /** The size of the whole message in bytes as the server or the parser reported it. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public abstract String getSubject();

    public abstract Address[] getFrom();

    /** The recipients of one kind; an empty array when there are none. */
    public abstract Address[] getRecipients(RecipientType type) throws MessagingException;

    public abstract Date getSentDate();

    public abstract String getMessageId() throws MessagingException;
}
