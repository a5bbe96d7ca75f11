package com.belrebex.framework.event;

/**
 * A cloud disk file or folder was renamed.
 */
public class RenameEvent {
    public String fileId;
    public String newName;

    /**
     * Stores the file id and the new name as given, unchecked.
     */
    public RenameEvent(String fileId, String newName) {
        this.fileId = fileId;
        this.newName = newName;
    }
}
