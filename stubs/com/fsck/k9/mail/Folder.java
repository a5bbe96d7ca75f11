// Stand-in for the K-9 mail library's mail folder: opening, listing, fetching, flagging, copying and moving its messages.
package com.fsck.k9.mail;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Folder<T extends Message> {
    public static final int OPEN_MODE_RW = 0;
    public static final int OPEN_MODE_RO = 1;

    public enum FolderType {
        HOLDS_FOLDERS,
        HOLDS_MESSAGES
    }

    public abstract String getName();

    public abstract void open(int mode) throws MessagingException;

    /** Closes the folder; closing a closed folder does nothing. */
    public abstract void close();

    /** OPEN_MODE_RW or OPEN_MODE_RO, as the folder was opened. */
    public abstract int getMode();

    public abstract boolean exists() throws MessagingException;

    /** Creates the folder; false when it could not be made. */
    public abstract boolean create(FolderType type) throws MessagingException;

    public abstract int getMessageCount() throws MessagingException;

    /** The message with this uid, holding only its uid and flags until fetched; null when absent. */
    public abstract T getMessage(String uid) throws MessagingException;

    /**
     * The messages numbered start to end (from 1, oldest first), received on or after
     * earliestDate when it is not null, holding their uids and flags.
     */
    public abstract List<T> getMessages(int start, int end, Date earliestDate, MessageRetrievalListener<T> listener)
            throws MessagingException;

    /** Loads into each message what the profile names, telling the listener of each one. */
    public abstract void fetch(List<T> messages, FetchProfile profile, MessageRetrievalListener<T> listener)
            throws MessagingException;

    /** Loads the content of one part of a message of this folder into that part. */
    public abstract void fetchPart(Message message, Part part, MessageRetrievalListener<Message> listener)
            throws MessagingException;

    /** Stores the messages in this folder and gives each its uid here; the map is old uid to new uid. */
    public abstract Map<String, String> appendMessages(List<? extends Message> messages) throws MessagingException;

    /** Copies the messages into folder; the map is uid here to uid there, for those the server told. */
    public abstract Map<String, String> copyMessages(List<? extends Message> messages, Folder folder)
            throws MessagingException;

    /** Moves the messages into folder; the map is uid here to uid there, for those the server told. */
    public abstract Map<String, String> moveMessages(List<? extends Message> messages, Folder folder)
            throws MessagingException;

    /** Moves the messages to the trash folder, or marks them deleted when it is null or this folder. */
    public abstract void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException;

    public abstract void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value)
            throws MessagingException;

    /** Sets or clears the flags on every message of the folder. */
    public abstract void setFlags(Set<Flag> flags, boolean value) throws MessagingException;

    /** Removes the messages marked deleted. */
    public abstract void expunge() throws MessagingException;

    /** The uid here of a message with the same Message-ID, or null. */
    public abstract String getUidFromMessageId(Message message) throws MessagingException;

    public abstract boolean isFlagSupported(Flag flag);

    public abstract boolean supportsFetchingFlags();

    /**
     * Messages that match query in the fields that type names. A folder that keeps a searchable
     * copy of its messages overrides this; the others throw.
     */
    public List<T> search(String query, int type) throws MessagingException {
        throw new MessagingException("Folder " + getName() + " cannot be searched", true);
    }

    /** Flagged messages that match query; as search. */
    public List<T> searchForFlagBox(String query, int type) throws MessagingException {
        throw new MessagingException("Folder " + getName() + " cannot be searched", true);
    }
}
