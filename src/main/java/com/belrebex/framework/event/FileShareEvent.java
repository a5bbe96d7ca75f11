package com.belrebex.framework.event;

/**
 * A cloud disk file was shared with this user.
 */
public class FileShareEvent {
    public long fileId;
    public String username;
    public int type;
    /**
     * The constructor does not set shareId, so it stays 0 unless assigned.
     */
    public long shareId;

    public FileShareEvent(long fileId, String username, int type) {
        this.fileId = fileId;
        this.username = username;
        this.type = type;
    }
}
